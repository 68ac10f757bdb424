/*
 * UserThemeDownloadListener posts one instance per chunk written, so these run in order on the
 * render thread and the button text follows the download. At exactly 100 the finished file is
 * unpacked under the theme id and the purchase is recorded. The theme becomes current before
 * ThemeReadyRunnable is queued for a later frame.
 */
package com.obrobex.game;

import com.badlogic.gdx.Gdx;

/**
 * Runs on the render thread: shows a bought theme's download progress on the download button and,
 * once the zip is whole, installs the theme and charges its price.
 */
final class ThemeProgressRunnable implements Runnable {

	final UserThemeDownloadListener parent;
	private final ShopItem theme;
	private final int progress;

	ThemeProgressRunnable(UserThemeDownloadListener th, ShopItem item, int progress) {
		parent = th;
		theme = item;
		this.progress = progress;
	}

	@Override
	public final void run() {
		// Below 100 the button shows the percent, such as "42%".
		String text = progress == 100 ? "Click to download" : progress + "%";
		// Install runs once the truncated percentage reaches 100, after that chunk has
		// been written.
		if (progress == 100) {
			// download complete: install the theme and charge its price
			GameScreen.downloadButton.setDisabled(false);

			GameScreen.unzip(theme.file, theme.id);
			GameScreen.platform.buyItem(theme.id);
			// targetDistance loses the price and food stays one below it: 80 - 30
			// leaves 50, food 49.
			GameScreen.food = (GameScreen.targetDistance -= theme.price) - 1;
			GameScreen.platform.setFood(GameScreen.food);
			GameScreen.foodLabel.setText(Integer
					.toString(GameScreen.food));

			GameScreen.useLocalTheme = true;
			GameScreen.currentTheme = theme.id;
			Gdx.app.postRunnable(new ThemeReadyRunnable(parent));
		}
		GameScreen.downloadButton.setText(text);
	}
}
