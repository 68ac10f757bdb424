/*
 * Applies the current theme: reloads its levels, restarts the level, hides and disables the themes
 * tab, gives input to the UI stage and sets screenMode to 1.
 */
package com.obrobex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;

final class ThemeReadyRunnable implements Runnable {

	final UserThemeDownloadListener parent;

	ThemeReadyRunnable(UserThemeDownloadListener th) {
		parent = th;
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
