/*
 * Confirms a power-up purchase chosen in the shop and applies it to the shared game state. It
 * records and persists the new level. It pays the price out of targetDistance and derives the food
 * balance from that. It then logs the purchase and rebuilds the power-up tab.
 */
package com.obrobex.game;

import java.util.HashMap;
import java.util.Map;

final class PowerUpConfirmDialog
    extends StyledDialog {
   final PowerUpClickListener parent;
   private final Integer level;
   private final int price;
   private final String powerUpName;

   PowerUpConfirmDialog(PowerUpClickListener parent, String title, Integer level, int price, String powerUpName) {
      super(title);
      this.parent = parent;
      this.level = level;
      this.price = price;
      this.powerUpName = powerUpName;
   }

   @Override
   public final void result(Object choice) {
      // Only the "Yes" button passes a String (the power-up key); "No" passes false and changes
      // nothing.
      if(choice instanceof String) {
         String powerUpKey = (String)choice;
         GameScreen.powerUpLevels.put(powerUpKey, this.level);
         GameScreen.platform.setPowerUpLevel(powerUpKey, this.level);
         // Example: targetDistance 501 (food 500) and price 150 leave targetDistance 351 and food
         // 350.
         GameScreen.targetDistance -= this.price;
         // Restores food == targetDistance - 1 after the deduction.
         GameScreen.food = GameScreen.targetDistance - 1;
         GameScreen.platform.setFood(GameScreen.food);
         GameScreen.foodLabel.setText(Integer.toString(GameScreen.food));
         Map<String, String> details = new HashMap<>();
         details.put("Power_Up_Name", this.powerUpName);
         details.put("Power_Up_Level", this.level.toString());
         GameScreen.platform.trackAction("powerUpBought", details);
         // Rebuilding the tab shows the new level and next price.
         this.parent.game.populatePowerUpTab();
      }

   }
}
