/*
 * Sets screenMode to 0 once the UI fade queued when entering multiplayer with playerTop active
 * finishes.
 */
package com.obrobex.game;

final class ResetStateDelayRunnable
    implements Runnable {
   final MultiplayerClickListener parent;

   ResetStateDelayRunnable(MultiplayerClickListener parent) {
      this.parent = parent;
   }

   @Override
   public final void run() {
      GameScreen.screenMode = 0;
   }
}
