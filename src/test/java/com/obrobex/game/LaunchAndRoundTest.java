package com.obrobex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fennerex.eatthelinetwo.MainActivity;
import com.google.android.gms.games.Games;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import stubs.gpu.GameHost;
import stubs.gpu.GlRunner;

@RunWith(GlRunner.class)
public class LaunchAndRoundTest {
    private ActivityController<MainActivity> app;

    @Before
    public void launch() {
        Games.Leaderboards.scores.clear();
        app = GameHost.start(MainActivity.class);
        GameHost.waitFor(() -> GameScreen.screenMode == 1 && Gdx.input.getInputProcessor() == GameScreen.uiStage);
    }

    @After
    public void close() {
        GameHost.stop(app);
    }

    /** The middle of the line under the mouth, from the segments' ends. */
    static float lineUnderMouth() {
        float x = GameScreen.playerTop.getX() + GameScreen.playerTop.baseWidth / 2;
        float y = GameScreen.HEIGHT / 2;
        float lastX = Float.NEGATIVE_INFINITY;
        for (Actor actor : GameScreen.lines.getChildren()) {
            if (actor instanceof Obstacle && ((Obstacle) actor).top) {
                Obstacle line = (Obstacle) actor;
                float endY = line.center.y + line.height / 2;
                if (x <= line.center.x) {
                    return lastX == Float.NEGATIVE_INFINITY ? endY : y + (endY - y) * (x - lastX) / (line.center.x - lastX);
                }
                lastX = line.center.x;
                y = endY;
            }
        }
        return y;
    }

    /** Plays as a user would, a tap whenever the mouth has sunk below the line, until done or the round ends. */
    static void followLine(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && GameScreen.screenMode != 1 && !done.getAsBoolean()) {
            boolean low = GameHost.onRenderThread(() -> !GameScreen.playerTop.falling
                    || GameScreen.playerTop.getY() + GameScreen.playerTop.baseHeight / 2 < lineUnderMouth() - 14);
            if (low) {
                GameHost.touch(MotionEvent.ACTION_DOWN, 700, 400);
                GameHost.touch(MotionEvent.ACTION_UP, 700, 400);
            }
            GameHost.frames(1);
        }
    }

    @Test
    public void launchShowsTheMenuWithFoodAndBest() {
        assertEquals("25", GameScreen.distanceLabel.getText().toString());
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
        Obstacle end = GameScreen.lastTop;
        followLine(() -> false, 2000);
        assertNotSame("the line scrolls on", end, GameScreen.lastTop);
        followLine(() -> GameScreen.score >= 2, 20000);
        assertEquals("mode " + GameScreen.screenMode, 2, GameScreen.score);
        int score = GameScreen.score;
        assertEquals(Integer.toString(25 + score), GameScreen.distanceLabel.getText().toString());

        GameHost.waitFor(() -> GameScreen.screenMode == 1);
        SharedPreferences prefs = app.get().getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        assertEquals(score, prefs.getInt("key", 0));
        assertEquals(25 + score, prefs.getInt("food", 0));
        assertEquals(Long.valueOf(score), Games.Leaderboards.scores.get("YOUR_LEADERBOARD_ID"));
        assertEquals("Best: " + score, GameScreen.bestLabel.getText().toString());

        GameHost.waitFor(() -> Gdx.input.getInputProcessor() == GameScreen.uiStage);
        GameHost.tap(GameScreen.uiStage, "play");
        GameHost.waitFor(() -> GameScreen.screenMode == 0);
        assertEquals(0, GameScreen.score);
        assertFalse(GameScreen.playerTop.active);
        followLine(() -> false, 500);
        assertTrue(GameScreen.playerTop.active);
    }
}
