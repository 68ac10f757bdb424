/*
 * Switches from the themes tab back to play once CustomThemeBuyDialog has charged for a custom
 * theme. It reloads theme levels, restarts, disables and hides the tab, routes input to uiStage
 * and sets screenMode 1.
 */
package com.obrobex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;

final class PurchaseRunnable implements Runnable {
    final CustomThemeBuyDialog purchase;

    PurchaseRunnable(CustomThemeBuyDialog customThemeBuyDialog) {
        this.purchase = customThemeBuyDialog;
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
