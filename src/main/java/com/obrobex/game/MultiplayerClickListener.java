/*
 * Starts local split-screen play from a menu click, or offers a purchase dialog when neither the
 * "local1v1" nor the "food" flag unlocks it. When unlocked, it switches to split screen, resetting
 * the game only on the first switch. It routes input to the game stage and fades the UI stage out
 * over half a second. A runnable queued after the fade sets screenMode back to 0.
 */
package com.obrobex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class MultiplayerClickListener
    extends ClickListener {
   final GameScreen game;

   MultiplayerClickListener(GameScreen game) {
      this.game = game;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y) {
      GameScreen.platform.logEvent("local1v1 feature " + GameScreen.platform.getFlag("local1v1"));
      // The purchase dialog appears unless the "local1v1" flag or the "food" flag is exactly 1.
      if(GameScreen.platform.getFlag("local1v1") != 1 && GameScreen.platform.getFlag("food") != 1) {
         // Each button passes its object ("food", "cash", false or "restore") to the dialog's
         // result method when pressed.
         Dialog dialog = new MultiplayerPurchaseDialog(this, "Local 1vs1");
         String lineSeparator = System.getProperty("line.separator");
         dialog.text(GameScreen.platform.getLocalizedString("buy_text", "You can enable:" + lineSeparator + "+1vs1 mode" + lineSeparator + "+Remove Ads" + lineSeparator + "+Future online multiplayer" + lineSeparator + "For USD1. Plus you are helping me create more games! :)" + lineSeparator + lineSeparator + "Or you can buy only the 1vs1 mode for 400 foods ;)"));
         dialog.button(GameScreen.platform.getLocalizedString("buy_food_text", "1vs1 for 400"), "food");
         dialog.button(GameScreen.platform.getLocalizedString("buy_cash_text", "All for $1"), "cash");
         dialog.button(GameScreen.platform.getLocalizedString("buy_cancel_text", "Cancel"), false);
         // The restore button goes on its own row; cell 3 is that button, and colspan(3) stretches
         // it under the three buttons above.
         dialog.getButtonTable().row();
         dialog.button(GameScreen.platform.getLocalizedString("Restore", "Restore purchases"), "restore");
         dialog.getButtonTable().getCells().get(3).colspan(3);
         dialog.show(GameScreen.uiStage);
      } else {
         // justReset stops restartLevel from running right after resetGame has already reset the
         // game on this click.
         boolean justReset = false;
         if(!GameScreen.splitScreen) {
            GameScreen.splitScreen = true;
            justReset = true;
            this.game.resetGame();
         }

         // Touches now go to the game stage instead of the menu.
         Gdx.input.setInputProcessor(GameScreen.gameStage);
         // playerTop.active is read after any resetGame call, so it reflects the state that reset
         // left.
         if(!GameScreen.playerTop.active) {
            // alpha(1) snaps the stage fully opaque before the 0.5-second fade, so the fade always
            // starts from full visibility.
            GameScreen.uiStage.addAction(Actions.sequence(Actions.alpha(1.0F), Actions.fadeOut(0.5F), Actions.run(new ResetStateRunnable(this))));
         } else {
            if(!justReset) {
               GameScreen.restartLevel();
            }

            GameScreen.uiStage.addAction(Actions.sequence(Actions.alpha(1.0F), Actions.fadeOut(0.5F), Actions.run(new ResetStateDelayRunnable(this))));
         }

         GameScreen.platform.trackAction("playMultiplayerButton");
         if(GameScreen.playerTop.active) {
            // Places the label near the top-right corner; e.g. width 40, height 20 and topRight
            // (480, 800) give x = 480 - (20 + 60) = 400 and y = 800 - 30 = 770.
            GameScreen.countLabel.setPosition(GameContext.topRight.x - (20.0F + GameScreen.countLabel.getWidth() * 1.5F), GameContext.topRight.y - GameScreen.countLabel.getHeight() * 1.5F);
         }
      }

   }
}
