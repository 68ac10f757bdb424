package com.obrobex.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.Map;

final class PowerUpClickListener
    extends ClickListener {
   final GameScreen game;

   PowerUpClickListener(GameScreen game) {
      this.game = game;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y) {
      String powerUpKey = event.getListenerActor().getName();
      // Key 0 of a power-up's map holds its general info; key n holds the data for level n.
      Map<String, Object> info = PowerUpConfig.powerUpTable.get(powerUpKey).get(0);
      // Next level to buy: 1 if none is owned, otherwise the owned level + 1. The map must
      // contain that key.
      Integer level = 1;
      if(GameScreen.powerUpLevels.containsKey(powerUpKey)) {
         level = GameScreen.powerUpLevels.get(powerUpKey) + 1;
      }

      Map<String, Object> levelInfo = PowerUpConfig.powerUpTable.get(powerUpKey).get(level);
      int price;
      if(levelInfo.containsKey("price")) {
         price = (Integer)levelInfo.get("price");
      } else {
         // Default price is 100 plus 50 for each level above 1: level 1 costs 100, level 3 costs
         // 200.
         price = (level - 1) * 50 + 100;
      }

      String displayName = (String)info.get("name");
      // The food balance is targetDistance - 1.
      if(price > GameScreen.targetDistance - 1) {
         Dialog notEnoughDialog = new PowerUpNotEnoughFoodDialog(this, "PowerUp");
         notEnoughDialog.text("Not enough food!");
         notEnoughDialog.button("Ok", true);
         notEnoughDialog.show(GameScreen.menuStage);
      } else {
         Dialog confirmDialog = new PowerUpConfirmDialog(this, "Themes", level, price, displayName);
         confirmDialog.text("Buy the powerup?");
         // "Yes" returns the power-up key, which the confirm dialog uses as its map and storage
         // key.
         confirmDialog.button("Yes", powerUpKey);
         confirmDialog.button("No", false);
         confirmDialog.show(GameScreen.menuStage);
      }

   }
}
