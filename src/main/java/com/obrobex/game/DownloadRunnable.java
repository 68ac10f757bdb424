/*
 * Switches from the themes tab back to play for CustomThemeDownloadListener. It reloads theme
 * levels, restarts the level, disables and hides the tab, routes input to uiStage and sets
 * screenMode 1.
 */
package com.obrobex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;

final class DownloadRunnable implements Runnable {
    final CustomThemeDownloadListener download;

    DownloadRunnable(CustomThemeDownloadListener download) {
        this.download = download;
    }

    @Override
    public final void run() {
        GameScreen.loadThemeLevels();
        GameScreen.restartLevel();
        GameScreen.themesTab.setTouchable(Touchable.disabled);
        GameScreen.themesTab.setVisible(false);
        Gdx.input.setInputProcessor(GameScreen.uiStage);
        GameScreen.screenMode = 1;
    }
}
