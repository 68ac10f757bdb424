/*
 * Downloads a bought theme into local storage and reports progress to the render thread. The body
 * is copied in 1024-byte chunks to the theme's local file. After each chunk a
 * ThemeProgressRunnable is posted with the truncated percent, and the one carrying 100 installs
 * the theme. A name that escapes local storage, or a read or write error, posts a
 * DownloadFailedRunnable; cancelling posts nothing.
 */
package com.obrobex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class UserThemeDownloadListener implements Net.HttpResponseListener {

	/**
	 * The dialog that started the download; it is reached from the runnables through this
	 * listener.
	 */
	final BuyThemeDialog parent;
	private final ShopItem theme;

	UserThemeDownloadListener(BuyThemeDialog bd, ShopItem th) {
		parent = bd;
		theme = th;
	}

	@Override
	public void cancelled() {
	}

	@Override
	public void failed(Throwable throwable) {
		// on the render thread
		Gdx.app.postRunnable(new DownloadFailedRunnable(this));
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
		// Bytes written so far, held as a long so the count of a file over 2 GB stays exact.
		long total = 0;
		try {
			while ((len = is.read(buf, 0, buf.length)) != -1) {
				os.write(buf, 0, len);
				total += len;
				// Whole percent, truncated: 999 of 1000 bytes gives 99.
				int progress = (int) ((double) total / (double) length * 100);
				// This callback runs off the render thread, so the progress is posted to it.
				Gdx.app.postRunnable(new ThemeProgressRunnable(this, theme, progress));
			}
		} catch (IOException localIOException) {
			// An error after some chunks still leaves the progress already posted in place; only
			// the failure runnable follows.
			failed(localIOException);
		} finally {
			// Both streams are closed whether the copy ends normally or fails.
			StreamUtils.closeQuietly(is);
			StreamUtils.closeQuietly(os);
		}
	}
}
