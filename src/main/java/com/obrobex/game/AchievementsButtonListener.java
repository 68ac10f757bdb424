/*
 * Opens the platform's achievements view as soon as the button is pressed down, not on release;
 * returning true claims the touch for this listener.
 */
package com.obrobex.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class AchievementsButtonListener extends ClickListener {
    final GameScreen game;

    AchievementsButtonListener(GameScreen gameScreen) {
        this.game = gameScreen;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        GameScreen.platform.showAchievements();
        return true;
    }
}
