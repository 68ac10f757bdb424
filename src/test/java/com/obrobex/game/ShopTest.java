/*
 * Walks the food shop. Built-in themes are bought with food or picked again when owned, and
 * power-ups are bought one level at a time, then spent in a round. Each purchase is checked on the
 * food label, in myPrefsKey food, and in the levels or powerups preferences. leaveShop waits until
 * the shop has closed back to the menu, which choosing a theme does.
 */
package com.obrobex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import org.junit.Test;

import stubs.gpu.GameHost;

public class ShopTest extends AppTest {

    /**
     * The shop counts as closed only when the mode is back to 1, input goes to uiStage and the
     * themes tab is hidden. Reading state before all three could see values from before the
     * switch.
     */
    private static void leaveShop() {
        GameHost.waitFor(() -> GameScreen.screenMode == 1 && Gdx.input.getInputProcessor() == GameScreen.uiStage
                && !GameScreen.themesTab.isVisible());
    }

    @Test
    public void builtInThemesAreBoughtWithFoodOrPickedWhenOwned() {
        // With 30 food, theme 2 costs more than that, while theme 1 (sunset) costs 20 and leaves
        // 10.
        launchWithFood(30);
        openShop("Themes");
        GameHost.tap(GameScreen.menuStage, "2");
        GameHost.waitFor(() -> shows("Not enough food!"));
        GameHost.tap(GameScreen.menuStage, "Ok");
        assertEquals("30", food());

        GameHost.tap(GameScreen.menuStage, "1");
        GameHost.waitFor(() -> shows("Buy the theme?"));
        GameHost.tap(GameScreen.menuStage, "Yes");
        leaveShop();
        assertEquals("10", food());
        assertEquals(10, prefs("myPrefsKey").getInt("food", 0));
        assertEquals(1, prefs("levels").getInt("sunset", 0));
        assertEquals("sunset", GameScreen.selectedTheme);
        assertEquals(1000, GameScreen.background.currentRegion.getRegionWidth());

        openShop("Themes");
        // Owned themes, classic and sunset, are picked without a prompt and cost nothing, so food
        // stays at 10.
        GameHost.tap(GameScreen.menuStage, "0");
        leaveShop();
        assertEquals("classic", GameScreen.selectedTheme);
        openShop("Themes");
        GameHost.tap(GameScreen.menuStage, "1");
        leaveShop();
        assertEquals("sunset", GameScreen.selectedTheme);
        assertEquals("10", food());
    }

    @Test
    public void powerUpsAreBoughtLevelByLevelThenUsedInARoundForTheirTime() {
        // Starting from 260: slow level 1 costs 100 (260→160), level 2 costs 150 (160→10), and
        // level 3 would cost 200, as the label shows.
        launchWithFood(260);
        openShop("Power-ups");
        GameHost.tap(GameScreen.menuStage, "slow");
        GameHost.waitFor(() -> shows("Buy the powerup?"));
        GameHost.tap(GameScreen.menuStage, "Yes");
        GameHost.waitFor(() -> "160".equals(food()));
        GameHost.tap(GameScreen.menuStage, "slow");
        GameHost.waitFor(() -> shows("Buy the powerup?"));
        GameHost.tap(GameScreen.menuStage, "Yes");
        GameHost.waitFor(() -> "10".equals(food()));
        assertEquals(2, prefs("powerups").getInt("slow", 0));
        assertTrue(shows("Slow level 2: level 3 for 200 food"));
        GameHost.tap(GameScreen.menuStage, "mouth");
        // mouth costs more than the 10 left, so nothing is bought and the saved food stays at 10.
        GameHost.waitFor(() -> shows("Not enough food!"));
        GameHost.tap(GameScreen.menuStage, "Ok");
        assertFalse(GameScreen.powerUpLevels.containsKey("mouth"));
        assertEquals(10, prefs("myPrefsKey").getInt("food", 0));

        // Picking theme 0 closes the shop back to the menu, from where play starts a round.
        GameHost.tap(GameScreen.menuStage, "Themes");
        GameHost.tap(GameScreen.menuStage, "0");
        GameHost.waitFor(() -> Gdx.input.getInputProcessor() == GameScreen.uiStage);
        GameHost.tap(GameScreen.uiStage, "play");
        GameHost.waitFor(() -> GameScreen.screenMode == 0);
        // Using slow in the round drops speed from 100 to 70, and its bar button stays untouchable
        // until the effect ends.
        GameHost.tap(GameScreen.gameStage, "slow");
        GameHost.waitFor(() -> GameScreen.activePowerUps.contains("slow"));
        assertEquals(70f, (float) GameScreen.getSetting("speed"), 0.01f);
        assertFalse("its button waits", GameScreen.powerUpBar.findActor("slow").isTouchable());
        // After the effect ends, speed is back to 100 and the button becomes usable again. The
        // null check keeps the wait from throwing while the button is absent from the bar.
        GameHost.waitFor(() -> !GameScreen.activePowerUps.contains("slow") && (float) GameScreen.getSetting("speed") == 100f);
        GameHost.waitFor(() -> GameScreen.powerUpBar.findActor("slow") != null && GameScreen.powerUpBar.findActor("slow").isTouchable());
    }
}
