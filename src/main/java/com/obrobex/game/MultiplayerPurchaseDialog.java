/*
 * Acts on the dialog's choice by changing GameScreen's shared static state. Paying in food takes
 * 400 from targetDistance and resyncs food. It then saves the balance, sets the unlock flag and
 * records the purchase. Last, it switches to split screen and hands input to the game stage, so
 * the next taps play the match.
 */
package com.obrobex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * Handles the local 1vs1 purchase dialog: spend food, open the cash shop tab, or restore
 * purchases.
 */
final class MultiplayerPurchaseDialog
    extends StyledDialog {
   /**
    * The listener that opened this dialog; its game is reset when split screen is first switched
    * on.
    */
   final MultiplayerClickListener parent;

   MultiplayerPurchaseDialog(MultiplayerClickListener parent, String title) {
      super(title);
      this.parent = parent;
   }

   @Override
   public final void result(Object choice) {
      // Cancel passes a Boolean and does nothing; every other button passes a String.
      if(choice instanceof String) {
         String selection = (String)choice;
         // The button values are the same literals, so identity comparison is used.
         if(selection == "food") {
            // The food balance is targetDistance - 1, so at least 400 food is needed. With
            // targetDistance 401, the purchase leaves targetDistance 1 and food 0.
            if(400 > GameScreen.targetDistance - 1) {
               Dialog dialog = new NotEnoughFoodDialog(this, "Local 1vs1");
               dialog.text("Not enough food! Local 1vs1 costs 400 foods");
               dialog.button("Ok", true);
               dialog.show(GameScreen.uiStage);
            } else {
               GameScreen.targetDistance -= 400;
               // Keeps the rule food == targetDistance - 1 before the new value is persisted
               // and shown.
               GameScreen.food = GameScreen.targetDistance - 1;
               GameScreen.platform.setFood(GameScreen.food);
               GameScreen.foodLabel.setText(Integer.toString(GameScreen.food));
               GameScreen.platform.setFlag("local1v1");
               Map<String, String> details = new HashMap<>();
               details.put("Feature_Name", "local1v1");
               GameScreen.platform.trackAction("featureBoughtWithFood", details);
               // Only the first switch into split screen resets the game, so a game already in
               // split screen keeps its state.
               if(!GameScreen.splitScreen) {
                  GameScreen.splitScreen = true;
                  this.parent.game.resetGame();
               }

               // From here taps go to the game stage and its players rather than to the menu.
               Gdx.input.setInputProcessor(GameScreen.gameStage);
               // With the top player inactive, a ResetStateTask runs 100 ms later on a new Timer
               // thread; otherwise screen mode 0 is set at once on this thread.
               if(!GameScreen.playerTop.active) {
                  (new Timer()).schedule(new ResetStateTask(this), 100L);
               } else {
                  GameScreen.screenMode = 0;
               }

               GameScreen.platform.trackAction("playMultiplayerButton");
               if(GameScreen.playerTop.active) {
                  // With the top player active, the count label sits at the top right, inset by 20
                  // plus one and a half label widths and by one and a half label heights.
                  GameScreen.countLabel.setPosition(GameContext.topRight.x - (20.0F + GameScreen.countLabel.getWidth() * 1.5F), GameContext.topRight.y - GameScreen.countLabel.getHeight() * 1.5F);
               }
            }
         } else if(selection == "cash") {
            // Rebuilds the themes tab and selects tab 3 to show the cash purchase.
            GameScreen.themesTab.remove();
            this.parent.game.loadThemeList();
            GameScreen.setScreenMode(2);
            this.parent.game.themeTabs.selectTab(3);
         } else {
            // Any string other than food or cash lands here.
            PurchaseSystem.purchaseRestore();
         }
      }

   }
}
