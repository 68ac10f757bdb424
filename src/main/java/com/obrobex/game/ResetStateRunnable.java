/*
 * Sets screenMode to 0 once the UI fade queued when entering multiplayer with playerTop inactive
 * finishes.
 */
package com.obrobex.game;

final class ResetStateRunnable
    implements Runnable {
   final MultiplayerClickListener parent;

   ResetStateRunnable(MultiplayerClickListener parent) {
      this.parent = parent;
   }

   @Override
   public final void run() {
      GameScreen.screenMode = 0;
   }
}
