/*
 * Handles a click on an online theme entry, whose actor name is parsed as an index into
 * GameScreen.onlineThemes.results. An owned theme becomes current: its levels load, the level
 * restarts, the themes tab is hidden and input goes back to the UI stage. Otherwise a
 * not-enough-food dialog or a buy dialog opens on the menu stage.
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

final class ThemeClickListener extends ClickListener {
	@Override
	public final void clicked(InputEvent e, float x, float y) {
		Actor actor = e.getListenerActor();
		String name = actor.getName();
		ShopItem item = GameScreen.onlineThemes.results.get(Integer
				.parseInt(name));

		int owned = GameScreen.platform.getItemBought(item.id);
		// getItemBought returning 1 marks the theme as owned.
		if (owned == 1) {
			// theme already owned: switch to it
			GameScreen.currentTheme = item.id;
			GameScreen.useLocalTheme = true;
			Map<String, String> params = new HashMap<String, String>();
			params.put("Theme_Name", GameScreen.currentTheme);
			GameScreen.platform.trackAction("remoteThemeChanged", params);
			GameScreen.loadThemeLevels();
			GameScreen.restartLevel();
			GameScreen.themesTab.setTouchable(Touchable.disabled);
			GameScreen.themesTab.setVisible(false);
			Gdx.input.setInputProcessor(GameScreen.uiStage);
			GameScreen.screenMode = 1;
		} else if (item.price > GameScreen.targetDistance - 1) {
			Dialog dialog = new UserThemeNotEnoughFoodDialog(this, "Themes");
			dialog.text("Not enough food!");
			dialog.button("Ok", true);
			dialog.show(GameScreen.menuStage);
		} else {
			Dialog dialog = new BuyThemeDialog(this, "Themes", item);
			dialog.text("Price: " + item.price);
			dialog.button("Buy", "theme");
			dialog.button("Cancel", false);
			dialog.show(GameScreen.menuStage);
		}
	}
}
