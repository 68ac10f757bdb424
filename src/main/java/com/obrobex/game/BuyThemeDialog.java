/*
 * Confirmation dialog for buying a theme, with two result paths. A ShopItem result
 * (ThemeButtonListener's Yes button) charges food, records the purchase and switches play to that
 * theme. A String result relies on theme, which only the second constructor sets. It either starts
 * an asynchronous download of the theme's file, handled by UserThemeDownloadListener, or shows a
 * not-enough-food dialog.
 */
package com.obrobex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;

import java.util.HashMap;
import java.util.Map;

final class BuyThemeDialog extends StyledDialog {
    final ThemeButtonListener themeClick;
    final ThemeClickListener parent;
    private final ShopItem theme;

    BuyThemeDialog(ThemeButtonListener themeButtonListener, String str) {
        super(str);
        this.themeClick = themeButtonListener;
        this.parent = null;
        this.theme = null;
    }

    BuyThemeDialog(ThemeClickListener th, String title, ShopItem item) {
        super(title);
        this.themeClick = null;
        parent = th;
        theme = item;
    }

    @Override
    public final void result(Object obj) {
        if (obj instanceof ShopItem) {
            ShopItem themeItem = (ShopItem) obj;
            GameScreen.selectedTheme = themeItem.id;
            GameScreen.useLocalTheme = false;
            // Food stays at targetDistance - 1: with targetDistance 51 and price 20,
            // targetDistance becomes 31 and food 30. ThemeButtonListener has already checked that
            // the price fits.
            GameScreen.targetDistance -= themeItem.price;
            GameScreen.food = GameScreen.targetDistance - 1;
            GameScreen.platform.setFood(GameScreen.food);
            GameScreen.foodLabel.setText(Integer.toString(GameScreen.food));
            GameScreen.platform.buyItem(GameScreen.selectedTheme);

            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("Theme_Name", GameScreen.selectedTheme);
            GameScreen.platform.trackAction("themeBought", paramMap);

            // From here on this matches ThemeButtonListener's owned-or-free path: reload levels,
            // restart, hide and disable the themes tab, and hand input to uiStage.
            GameScreen.loadThemeLevels();
            GameScreen.restartLevel();

            GameScreen.themesTab.setTouchable(Touchable.disabled);
            GameScreen.themesTab.setVisible(false);
            Gdx.input.setInputProcessor(GameScreen.uiStage);
            GameScreen.screenMode = 1;
        }
		// Only the Buy button passes a String, so the false from Cancel does nothing.
		if (obj instanceof String) {
			// Affordability is checked again with the same bound used in ThemeClickListener.
			if (GameScreen.targetDistance - 1 >= theme.price) {
				// No food is taken in this branch; sendHttpRequest returns at once and the
				// response goes to the listener.
				Net.HttpRequest r = new Net.HttpRequest(Net.HttpMethods.GET);
				// theme.file is appended as-is to the download path.
				r.setUrl("https://downloads.example/games/obrobex2/themes/" + theme.file);
				Gdx.net.sendHttpRequest(r, new UserThemeDownloadListener(this,
						theme));
			} else {
				Dialog dialog = new SkinDialog(this, "Themes",
						GameScreen.skin, "dialog");
				dialog.text("Not enough food!");
				dialog.button("Ok", true);
				dialog.show(GameScreen.menuStage);
			}
		}
    }
}
