/*
 * Exercises the games service buttons and round results against the stubbed Games classes, whose
 * score and achievement stores are cleared before each test. Signed out, a round sends nothing.
 * The first achievements tap only signs in; later taps open the achievements and leaderboard
 * screens. Once signed in, the next round unlocks the achievement and posts a score of 0.
 */
package com.fennerex.eatthelinetwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.games.Games;
import com.obrobex.game.AppTest;
import com.obrobex.game.GameScreen;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import stubs.gpu.GameHost;

public class PlayGamesTest extends AppTest {

    @Before
    public void emptyBoards() {
        Games.Leaderboards.scores.clear();
        Games.Achievements.unlocked.clear();
    }

    private ShadowActivity.IntentForResult started() {
        // Waits for an activity started for a result, then takes it off the queue, so the next
        // call sees the one after it.
        GameHost.waitFor(() -> shadowOf(app.get()).peekNextStartedActivityForResult() != null);
        return shadowOf(app.get()).getNextStartedActivityForResult();
    }

    @Test
    public void signedOutTheButtonsSignInThenOpenTheScreensAndRoundsReachTheBoards() {
        prefs("myPrefsKey").edit().putInt("times", 9).commit();
        launch();
        playRound();
        assertTrue(Games.Achievements.unlocked.isEmpty() && Games.Leaderboards.scores.isEmpty());

        GameHost.tap(GameScreen.uiStage, "achievements");
        GameHost.waitFor(() -> app.get().gameHelper.isSignedIn());
        // Null shows the first tap only signed in and started no screen.
        assertNull(shadowOf(app.get()).getNextStartedActivityForResult());
        GameHost.tap(GameScreen.uiStage, "achievements");
        ShadowActivity.IntentForResult achievements = started();
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", achievements.intent.getAction());
        assertEquals(9002, achievements.requestCode);
        GameHost.tap(GameScreen.uiStage, "leaderboard");
        assertEquals("YOUR_LEADERBOARD_ID", started().intent.getStringExtra("leaderboardId"));

        playRound();
        assertTrue(Games.Achievements.unlocked.contains("YOUR_ACHIEVEMENT_GAMES_10_ID"));
        assertEquals(Long.valueOf(0), Games.Leaderboards.scores.get("YOUR_LEADERBOARD_ID"));
    }
}
