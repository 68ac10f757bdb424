/*
 * Click handler for the download button. It disables the button, then opens a text prompt with an
 * example in its title and an empty default and hint; the answer goes to CustomThemeInputListener.
 */
package com.obrobex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class CustomThemeClickListener extends ClickListener {
    CustomThemeClickListener() {
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        GameScreen.downloadButton.setDisabled(true);
        Gdx.input.getTextInput(new CustomThemeInputListener(this), "Theme name (ex: superspeed)", "", "");
    }
}
