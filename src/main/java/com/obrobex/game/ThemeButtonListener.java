/*
 * Click handler for the theme buttons in the shop; each button's actor name is its index in
 * GameScreen.themes. An owned or free theme is applied at once. If the price exceeds the food, a
 * not-enough-food dialog appears. Otherwise BuyThemeDialog asks to buy, and its Yes button passes
 * the ShopItem that BuyThemeDialog.result then charges and applies.
 */
package com.obrobex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.HashMap;
import java.util.Map;

final class ThemeButtonListener extends ClickListener {
    final GameScreen game;

    ThemeButtonListener(GameScreen gameScreen) {
        this.game = gameScreen;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        Actor actor = event.getListenerActor();
        String actorName = actor.getName();
        // The actor name must parse as an int; a non-numeric name throws NumberFormatException.
        ShopItem selectedItem = GameScreen.themes.get(Integer.parseInt(actorName));
        if (GameScreen.platform.getItemBought(selectedItem.id) == 1 || selectedItem.price == 0) {
            // The item is purchased or free
            GameScreen.selectedTheme = selectedItem.id;
            GameScreen.useLocalTheme = false;
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("Theme_Name", GameScreen.selectedTheme);
            GameScreen.platform.trackAction("themeChanged", paramMap);

            GameScreen.loadThemeLevels();
            GameScreen.restartLevel();

            GameScreen.themesTab.setTouchable(Touchable.disabled);
            GameScreen.themesTab.setVisible(false);
            Gdx.input.setInputProcessor(GameScreen.uiStage);
            GameScreen.screenMode = 1;
        } else if (selectedItem.price > GameScreen.targetDistance - 1) {
            Dialog notEnoughDialog = new NotEnoughFoodDialog(this, "Themes");
            notEnoughDialog.text("Not enough food!");
            notEnoughDialog.button("Ok", true);
            notEnoughDialog.show(GameScreen.menuStage);
        } else {
            // The item is not purchased
            Dialog buyDialog = new BuyThemeDialog(this, "Themes");
            buyDialog.text("Buy the theme?");
            buyDialog.button("Yes", selectedItem);
            buyDialog.button("No", false);
            buyDialog.show(GameScreen.menuStage);
        }
    }
}
