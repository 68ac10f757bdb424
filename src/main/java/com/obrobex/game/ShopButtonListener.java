/*
 * Opens the shop on touch down by removing the themes tab, calling loadThemeList and setting
 * screen mode 2; returning true consumes the touch.
 */
package com.obrobex.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ShopButtonListener extends ClickListener {
    final GameScreen game;

    ShopButtonListener(GameScreen gameScreen) {
        this.game = gameScreen;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        GameScreen.themesTab.remove();
        this.game.loadThemeList();
        GameScreen.setScreenMode(2);
        return true;
    }
}
