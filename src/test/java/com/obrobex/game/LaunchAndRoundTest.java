/*
 * Checks the menu after launch and plays whole rounds. start empties the recorded leaderboard
 * scores and launches fresh. Tests then tap buttons, wait on screenMode values, and steer the
 * player with followLine until a condition holds. Results are read from the food and best labels,
 * the myPrefsKey preferences and the submitted leaderboard score.
 */
package com.obrobex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;

import stubs.gpu.GameHost;

public class LaunchAndRoundTest extends AppTest {

    @Before
    public void start() {
        // Clearing first means the score checked after the round can only come from this test.
        Games.Leaderboards.scores.clear();
        launch();
    }

    @Test
    public void launchShowsTheMenuWithFoodAndBest() {
        assertEquals("25", GameScreen.foodLabel.getText().toString());
        assertEquals("Best: 0", GameScreen.bestLabel.getText().toString());
        for (String button : new String[] {"play", "multiplayer", "shop", "leaderboard", "achievements", "share", "sound", "info"}) {
            assertTrue(button, GameScreen.uiStage.getRoot().findActor(button).isVisible());
        }
    }

    @Test
    public void aRoundEatsFoodUntilTheLineIsHitThenSavesAndStartsAgain() {
        GameHost.tap(GameScreen.uiStage, "leaderboard");
        GameHost.tap(GameScreen.uiStage, "play");
        GameHost.waitFor(() -> GameScreen.screenMode == 0);
        // end is the newest top segment. The wait after it passes only once scrolling has added a
        // newer one.
        Obstacle end = GameScreen.lastTop;
        followLine(() -> GameScreen.lastTop != end);
        assertNotSame("the line scrolls on", end, GameScreen.lastTop);
        // Each food eaten adds one to score and one to food, so at score 2 the label reads 25 + 2
        // = 27.
        followLine(() -> GameScreen.score >= 2);
        // The failure message carries screenMode to show whether the round ended early.
        assertEquals("mode " + GameScreen.screenMode, 2, GameScreen.score);
        int score = GameScreen.score;
        assertEquals(Integer.toString(25 + score), GameScreen.foodLabel.getText().toString());

        // Hitting the line ends the round. The best score (key) and the food total are then both
        // saved, here 2 and 27.
        GameHost.waitFor(() -> GameScreen.screenMode == 1);
        SharedPreferences prefs = prefs("myPrefsKey");
        assertEquals(score, prefs.getInt("key", 0));
        assertEquals(25 + score, prefs.getInt("food", 0));
        assertEquals(Long.valueOf(score), Games.Leaderboards.scores.get("YOUR_LEADERBOARD_ID"));
        assertEquals("Best: " + score, GameScreen.bestLabel.getText().toString());

        // Taps reach the menu only once input is back on uiStage; tapping earlier would miss the
        // play button.
        GameHost.waitFor(() -> Gdx.input.getInputProcessor() == GameScreen.uiStage);
        GameHost.tap(GameScreen.uiStage, "play");
        GameHost.waitFor(() -> GameScreen.screenMode == 0);
        assertEquals(0, GameScreen.score);
        // A new round resets score to 0 and starts with the player inactive until followLine
        // drives it.
        assertFalse(GameScreen.playerTop.active);
        followLine(() -> GameScreen.playerTop.active);
        assertTrue(GameScreen.playerTop.active);
    }

    @Test
    public void aFrameThatCarriesTheLastSegmentPastTheRightEdgeStillAddsTheNext() {
        GameHost.tap(GameScreen.uiStage, "play");
        GameHost.waitFor(() -> GameScreen.screenMode == 0 && GameScreen.touchReady);
        // A tap in the right half starts a jump. Waiting until the player is airborne makes sure
        // the round is under way before the long frame is forced.
        GameHost.tap(700, 400);
        GameHost.waitFor(() -> GameScreen.playerTop.isAirborne());
        // Forces one long frame. act gets the time the last segment needs at the current speed to
        // cover past, plus 0.1 s. That carries the segment across the right edge in a single step,
        // so a new lastTop proves the next segment is still added. For example, with past 150 and
        // speed 100, act(1.6) moves it 160, ending 10 beyond the edge.
        assertTrue("the next segment is added", GameHost.onRenderThread(() -> {
            Obstacle end = GameScreen.lastTop;
            float past = end.center.x - (GameScreen.leftOffset + GameScreen.playWidth);
            end.act(past / (float) GameScreen.getSetting("speed") + 0.1f);
            return GameScreen.lastTop != end;
        }));
    }
}
