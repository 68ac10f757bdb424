/*
 * Handles a click by asking the platform layer to open the store page of another app, given by its
 * package id.
 */
package com.obrobex.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class SisterAppClickListener
    extends ClickListener {
   @Override
   public final void clicked(InputEvent event, float x, float y) {
      GameScreen.platform.openStorePage("com.fennerex.threeplusone");
      // Stops the click from reaching other listeners and parent actors.
      event.stop();
   }
}
