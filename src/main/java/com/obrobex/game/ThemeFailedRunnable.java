package com.obrobex.game;

final class ThemeFailedRunnable
    implements Runnable {
   final ThemeDownloadListener2 parent;
   private final ThemeList result;

   ThemeFailedRunnable(ThemeDownloadListener2 parent, ThemeList result) {
      this.parent = parent;
      this.result = result;
   }

   /**
    * Runs on the render thread with the empty list posted on failure.
    */
   @Override
   public final void run() {
      GameScreen.populateUserThemes(this.result);
   }
}
