/*
 * Sets screenMode to 0. As a TimerTask, it runs on the thread of whichever Timer schedules it.
 */
package com.obrobex.game;

import java.util.TimerTask;

final class ResetStateTask
    extends TimerTask {
   final MultiplayerPurchaseDialog parent;

   ResetStateTask(MultiplayerPurchaseDialog parent) {
      this.parent = parent;
   }

   @Override
   public final void run() {
      GameScreen.screenMode = 0;
   }
}
