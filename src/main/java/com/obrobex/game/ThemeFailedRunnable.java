/*
 * Passes the ThemeList it was created with to GameScreen.populateUserThemes when run.
 */
package com.obrobex.game;

final class ThemeFailedRunnable
    implements Runnable {
   final ThemeListListener parent;
   private final ThemeList result;

   ThemeFailedRunnable(ThemeListListener parent, ThemeList result) {
      this.parent = parent;
      this.result = result;
   }

   @Override
   public final void run() {
      GameScreen.populateUserThemes(this.result);
   }
}
