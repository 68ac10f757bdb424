/*
 * Checks power-up edge rules. Food exactly equal to the price is enough to buy. Each effect
 * changes its setting while active and puts it back once its time is up. Levels are preset in the
 * powerups preferences before launch. togglePowerUpForGame runs on the render thread so settings
 * change between frames.
 */
package com.obrobex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import stubs.gpu.GameHost;

public class PowerUpRulesTest extends AppTest {

    @Test
    public void aPowerUpThatCostsAllTheFoodIsBought() {
        // Buying the magnet takes food from 100 to 0, so a price equal to all the food must still
        // be accepted.
        launchWithFood(100);
        openShop("Power-ups");
        GameHost.tap(GameScreen.menuStage, "magnet");
        GameHost.waitFor(() -> shows("Buy the powerup?"));
        GameHost.tap(GameScreen.menuStage, "Yes");
        GameHost.waitFor(() -> "0".equals(food()));
        assertEquals(Integer.valueOf(1), GameScreen.powerUpLevels.get("magnet"));
    }

    @Test
    public void eachEffectHoldsForItsTimeAndIsThenTakenBack() {
        for (String powerUp : new String[] {"slow", "mouth", "flat", "magnet"}) {
            prefs("powerups").edit().putInt(powerUp, 3).commit();
        }
        launch();
        GameHost.tap(GameScreen.uiStage, "play");
        GameHost.waitFor(() -> GameScreen.screenMode == 0);
        float height = GameScreen.playerTop.getHeight();
        // All four are switched on with the same duration at level 3, so their changes can be read
        // together.
        GameHost.onRenderThread(() -> {
            for (String powerUp : new String[] {"slow", "mouth", "flat", "magnet"}) {
                GameScreen.togglePowerUpForGame(powerUp, true, 300);
            }
            return null;
        });
        // At level 3, speed drops from 100 to 70, mouthHoleHeight and the player's height each
        // grow by 14, and maxAngle becomes 10.
        assertEquals(70f, (float) GameScreen.getSetting("speed"), 0.01f);
        assertEquals(72f + 14f, (float) GameScreen.getSetting("mouthHoleHeight"), 0.01f);
        assertEquals(height + 14f, GameScreen.playerTop.getHeight(), 0.01f);
        assertEquals(10f, (float) GameScreen.getSetting("maxAngle"), 0.01f);
        assertTrue((Boolean) GameScreen.getSetting("magnet"));

        // The food item sits 40 ahead of the player and 60 above its centre. With magnet on, it
        // must be pulled to within 40 of the centre height while the player jumps.
        ScrollingImage food = GameHost.onRenderThread(() -> {
            ScrollingImage item = new ScrollingImage(GameScreen.foodRegion);
            item.setPosition(GameScreen.playerTop.getRight() + 40, GameScreen.playerTop.getY(1) + 60);
            GameScreen.lines.addActor(item);
            return item;
        });
        GameHost.tap(700, 400);
        GameHost.waitFor(() -> food.getY(1) < GameScreen.playerTop.getY(1) + 40);

        // The effects end by themselves. Once speed is back to 100 and magnet is off, every other
        // setting must be back too.
        GameHost.waitFor(() -> (float) GameScreen.getSetting("speed") == 100f && !(Boolean) GameScreen.getSetting("magnet"));
        assertEquals(72f, (float) GameScreen.getSetting("mouthHoleHeight"), 0.01f);
        assertEquals(height, GameScreen.playerTop.getHeight(), 0.01f);
        assertEquals(GameScreen.MAX_ANGLE, (float) GameScreen.getSetting("maxAngle"), 0.01f);
    }
}
