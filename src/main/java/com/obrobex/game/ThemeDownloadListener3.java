package com.obrobex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class ThemeDownloadListener3 implements Net.HttpResponseListener {

	final BuyThemeDialog parent;
	private final ShopItem theme;

	ThemeDownloadListener3(BuyThemeDialog bd, ShopItem th) {
		parent = bd;
		theme = th;
	}

	@Override
	public void cancelled() {
	}

	@Override
	public void failed(Throwable throwable) {
		Dialog dialog = new DownloadErrorDialog(this, "Error downloading theme");
		dialog.text("Check theme name or your connection.");
		dialog.button("Ok", true);
		dialog.show(GameScreen.menuStage);
	}

	/**
	 * True only when the canonical path lies under local storage. The trailing separator stops
	 * "/data/app2" from matching base "/data/app". Any IOException counts as outside.
	 */
	private static boolean isInsideLocalStorage(FileHandle handle) {
		try {
			String base = new File(Gdx.files.getLocalStoragePath())
					.getCanonicalPath();
			String path = handle.file().getCanonicalPath();
			return path.startsWith(base.endsWith(File.separator) ? base
					: base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public void handleHttpResponse(Net.HttpResponse httpResponse) {
		final FileHandle target = Gdx.files.local(theme.file);
		// Names that resolve outside local storage, such as "../x", are rejected before anything
		// is written.
		if (!isInsideLocalStorage(target)) {
			failed(new IOException("Invalid theme file name"));
			return;
		}
		// Content-Length must be present and numeric, since progress is computed from it.
		final long length = Long.parseLong(httpResponse
				.getHeader("Content-Length"));
		final InputStream is = httpResponse.getResultAsStream();

		// false overwrites any existing file.
		final OutputStream os = target.write(false);

		byte buf[] = new byte[1024];
		int len;
		long total = 0;
		try {
			while ((len = is.read(buf, 0, buf.length)) != -1) {
				os.write(buf, 0, len);
				total += len;
				// Whole percent, truncated: 999 of 1000 bytes gives 99.
				int progress = (int) ((double) total / (double) length * 100);
				String text = progress == 100 ? "Click to download"
						: new StringBuilder(String.valueOf(progress)).append(
								"%").toString();
				// Install runs once the truncated percentage reaches 100, after that chunk has
				// been written.
				if (progress == 100) {
					// download complete: install the theme and charge its price
					GameScreen.downloadButton.setDisabled(false);

					GameScreen.unzip(theme.file, theme.id);
					GameScreen.platform.buyItem(theme.id);
					// targetDistance loses the price and distance stays one below it: 80 - 30
					// leaves 50, distance 49.
					GameScreen.distance = (GameScreen.targetDistance -= theme.price) - 1;
					GameScreen.platform.setLives(GameScreen.distance);
					GameScreen.distanceLabel.setText(Integer
							.toString(GameScreen.distance));

					GameScreen.useLocalTheme = true;
					GameScreen.currentTheme = theme.id;
					// This callback runs off the render thread, so the level reload is posted to
					// it.
					Gdx.app.postRunnable(new ThemeReadyRunnable(this));
				}
				GameScreen.downloadButton.setText(text);
			}
		} catch (IOException localIOException) {
		}
	}
}
