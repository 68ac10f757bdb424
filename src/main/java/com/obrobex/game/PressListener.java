/*
 * Activates a named power-up when its button is touched down. Returning false means this listener
 * does not claim the touch, so it gets no later events for it.
 */
package com.obrobex.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PressListener
    extends ClickListener {
   private final String itemName;

   PressListener(String itemName) {
      this.itemName = itemName;
   }

   @Override
   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      System.out.print("BUTTON PRESS");
      GameScreen.togglePowerUp(this.itemName, true);
      return false;
   }
}
