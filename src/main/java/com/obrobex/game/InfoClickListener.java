/*
 * Closes the game overlay when clicked and stops the click event from propagating to other
 * listeners.
 */
package com.obrobex.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class InfoClickListener
    extends ClickListener {
   @Override
   public final void clicked(InputEvent event, float x, float y) {
      GameScreen.clearOverlay();
      event.stop();
   }
}
