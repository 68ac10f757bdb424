/*
 * Ends a power-up's on-screen display when run as a stage action. It removes the icon image and
 * drops the key from activePowerUps. It then refreshes the power-up buttons if the key is gone.
 */
package com.obrobex.game;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class RemoveImageAction
    extends RunnableAction {
   private final Image image;
   private final String key;

   RemoveImageAction(Image image, String key) {
      this.image = image;
      this.key = key;
   }

   @Override
   public final void run() {
      this.image.remove();
      GameScreen.activePowerUps.remove(this.key);
      // Buttons are refreshed once the power-up is no longer active.
      if(!GameScreen.activePowerUps.contains(this.key)) {
         GameScreen.refreshPowerUpButtons();
      }

   }
}
