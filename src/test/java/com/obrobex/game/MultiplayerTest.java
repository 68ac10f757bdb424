/*
 * Covers local one-versus-one in three parts: the offer dialog that sells it for 400 food or sends
 * the player to the cash shop, the unlock itself, and a split-screen round. offer taps multiplayer
 * and waits for the dialog, recognised by its Restore purchases text. The local1v1 feature
 * preference records the unlock; once set, the multiplayer button starts a split-screen round
 * directly.
 */
package com.obrobex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import org.junit.Test;

import stubs.gpu.GameHost;

public class MultiplayerTest extends AppTest {

    private static void offer() {
        GameHost.tap(GameScreen.uiStage, "multiplayer");
        GameHost.waitFor(() -> shows("Restore purchases"));
    }

    @Test
    public void theOfferSellsOneVsOneForFoodOrOpensTheCashShop() {
        launchWithFood(100);
        offer();
        // The offer has three parts: the food price, the cash-shop bundle, and a localized buy
        // text fetched through the platform.
        assertTrue(shows("1vs1 for 400") && shows("All for $1") && shows(GameScreen.platform.getLocalizedString("buy_text", "")));
        GameHost.tap(GameScreen.uiStage, "Cancel");
        GameHost.waitFor(() -> !shows("Restore purchases"));
        offer();
        GameHost.tap(GameScreen.uiStage, "1vs1 for 400");
        // 100 food is short of 400, so the refusal leaves food at 100 and split screen off.
        GameHost.waitFor(() -> shows("Not enough food! Local 1vs1 costs 400 foods"));
        GameHost.tap(GameScreen.uiStage, "Ok");
        assertEquals("100", food());
        assertFalse(GameScreen.splitScreen);
        offer();
        GameHost.tap(GameScreen.uiStage, "All for $1");
        // The dollar option leaves the dialog for the cash shop, which the test sees as screenMode
        // 2.
        GameHost.waitFor(() -> GameScreen.screenMode == 2);
        GameHost.tap(GameScreen.menuStage, "localmultiplayer");
    }

    @Test
    public void fourHundredFoodUnlocksSplitScreen() {
        // 450 − 400 leaves 50, both shown and saved. The round then starts at once in split screen
        // with a second player.
        launchWithFood(450);
        offer();
        GameHost.tap(GameScreen.uiStage, "1vs1 for 400");
        GameHost.waitFor(() -> GameScreen.screenMode == 0);
        assertEquals("50", food());
        assertEquals(50, prefs("myPrefsKey").getInt("food", 0));
        assertEquals(1, prefs("features").getInt("local1v1", 0));
        assertTrue(GameScreen.splitScreen);
        assertTrue(GameScreen.playerBottom != null);
    }

    @Test
    public void aSplitScreenRoundHasTwoPlayersEachDrivenByItsHalfUntilOneHitsItsLine() {
        // Storing the flag before launch skips the offer, so the multiplayer tap starts the round.
        prefs("features").edit().putInt("local1v1", 1).commit();
        launch();
        GameHost.tap(GameScreen.uiStage, "multiplayer");
        GameHost.waitFor(() -> GameScreen.screenMode == 0 && GameScreen.touchReady);
        assertTrue(GameScreen.splitScreen);
        assertTrue(GameScreen.playerTop.getY() > GameScreen.HEIGHT / 2 && GameScreen.playerBottom.getY() < GameScreen.HEIGHT / 2);
        // Tap coordinates run top-down. y 60 is the upper half and drives playerTop, and y 420
        // drives playerBottom; each tap moves only its own player.
        GameHost.tap(400, 60);
        assertTrue(GameScreen.playerTop.falling);
        assertFalse(GameScreen.playerBottom.falling);
        GameHost.tap(400, 420);
        assertTrue(GameScreen.playerBottom.falling);
        GameHost.waitFor(() -> GameScreen.screenMode == 1);
        // The winner text follows topMode, so the expected text is read from it rather than fixed.
        assertEquals(GameScreen.topMode ? "Top wins!" : "Bottom wins!", GameScreen.countLabel.getText().toString());

        GameHost.waitFor(() -> Gdx.input.getInputProcessor() == GameScreen.uiStage);
        // A plain play after a split round goes back to one player: splitScreen is off and
        // playerBottom is dropped.
        GameHost.tap(GameScreen.uiStage, "play");
        GameHost.waitFor(() -> GameScreen.screenMode == 0);
        assertFalse(GameScreen.splitScreen);
        assertNull(GameScreen.playerBottom);
    }
}
