/*
 * Each posting carries one percent value, and only a value of exactly 100 ends the download. That
 * value re-enables the button, unzips theme.zip into the local theme folder, and then either asks
 * the user to buy the theme or switches to it, depending on getItemBought for themeName.
 */
package com.obrobex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;

/**
 * Runs on the render thread: shows a custom theme's download progress on the download button and,
 * once the zip is whole, loads the theme or offers it for sale.
 */
final class DownloadProgressRunnable implements Runnable {
    final CustomThemeDownloadListener download;
    private final int percent;

    DownloadProgressRunnable(CustomThemeDownloadListener download, int percent) {
        this.download = download;
        this.percent = percent;
    }

    @Override
    public final void run() {
        // At 100 the label goes back to its idle text; any other value shows as a percentage, for
        // example 42%.
        String buttonText = percent == 100 ? "Click to download" : percent + "%";
        if (percent == 100) {
            GameScreen.downloadButton.setDisabled(false);

            // Extracts into the local folder named theme, which loadThemeLevels reads once
            // useLocalTheme is set and currentTheme is theme.
            GameScreen.unzip("theme.zip", "theme");
            if (GameScreen.platform.getItemBought(GameScreen.themeName) == 0) {
                // If it not bought show the dialog
                Dialog buyDialog = new CustomThemeBuyDialog(download, "Themes");
                buyDialog.text("Custom themes cost 10 food");
                // The Buy button's result object is the folder name theme, and the Cancel button's
                // result object is false.
                buyDialog.button("Buy", "theme");
                buyDialog.button("Cancel", false);
                buyDialog.show(GameScreen.menuStage);
            } else {
                // Load the theme
                GameScreen.useLocalTheme = true;
                GameScreen.currentTheme = "theme";
                // Loading is posted as a further runnable, so it runs after this one has set both
                // theme flags.
                Gdx.app.postRunnable(new DownloadRunnable(download));
            }
        }
        GameScreen.downloadButton.setText(buttonText);
    }
}
