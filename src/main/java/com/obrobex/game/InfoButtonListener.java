/*
 * Handles a click by opening the info overlay through the static GameScreen.showOverlay; the
 * stored game screen is not used.
 */
package com.obrobex.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class InfoButtonListener extends ClickListener {
    final GameScreen game;

    InfoButtonListener(GameScreen gameScreen) {
        this.game = gameScreen;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        GameScreen.showOverlay();
    }
}
