/*
 * Detaches the overlay table from its parent and clears the overlayShown flag.
 */
package com.obrobex.game;

final class HideOverlayRunnable
    implements Runnable {
   @Override
   public final void run() {
      GameScreen.overlayTable.remove();
      GameScreen.overlayShown = false;
   }
}
