package com.obrobex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.HashMap;
import java.util.Map;

final class BuyThemeDialog extends StyledDialog {
    final ThemeButtonListener themeClick;

    BuyThemeDialog(ThemeButtonListener themeButtonListener, String str) {
        super(str);
        this.themeClick = themeButtonListener;
    }

    @Override
    public final void result(Object obj) {
        if (obj instanceof ShopItem) {
            ShopItem themeItem = (ShopItem) obj;
            GameScreen.selectedTheme = themeItem.id;
            GameScreen.useLocalTheme = false;
            GameScreen.targetDistance -= themeItem.price;
            GameScreen.distance = GameScreen.targetDistance - 1;
            GameScreen.platform.setLives(GameScreen.distance);
            GameScreen.distanceLabel.setText(Integer.toString(GameScreen.distance));
            GameScreen.platform.buyItem(GameScreen.selectedTheme);

            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("Theme_Name", GameScreen.selectedTheme);
            GameScreen.platform.putMap("themeBought", paramMap);

            GameScreen.loadThemeLevels();
            GameScreen.restartLevel();

            GameScreen.themesTab.setTouchable(Touchable.disabled);
            GameScreen.themesTab.setVisible(false);
            Gdx.input.setInputProcessor(GameScreen.uiStage);
            GameScreen.screenMode = 1;
        }
    }
}
