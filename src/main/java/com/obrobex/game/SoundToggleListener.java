/*
 * Sound button handler that flips GameScreen.soundOn. It fades the button image over 0.3 s, to 40%
 * alpha for off or full alpha for on.
 */
package com.obrobex.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class SoundToggleListener extends ClickListener {
    final GameScreen game;

    private final Image toggleImage;

    SoundToggleListener(GameScreen gameScreen, Image image) {
        this.game = gameScreen;
        this.toggleImage = image;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (GameScreen.soundOn) {
            toggleImage.addAction(Actions.alpha(0.4f, 0.3f));
            GameScreen.soundOn = false;
        } else {
            toggleImage.addAction(Actions.alpha(1f, 0.3f));
            GameScreen.soundOn = true;
        }
        // Because this runs in touchDown, the toggle happens on press. Returning true claims the
        // touch, so later events from that pointer come to this listener.
        return true;
    }
}
