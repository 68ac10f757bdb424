/*
 * Base for the app tests: launch starts MainActivity through GameHost and waits until the menu
 * takes input, and close stops it after each test. Helpers drive the game from the test thread by
 * tapping named actors or points and waiting on GameScreen's static state. Scene graph reads go
 * through onRenderThread. Preferences are opened by file name, so tests can seed state before
 * launch.
 */
package com.obrobex.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fennerex.eatthelinetwo.MainActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.gpu.GameHost;
import stubs.gpu.GlRunner;

/** Starts MainActivity as a user would, with saved food if asked, and plays through touches. */
@RunWith(GlRunner.class)
public abstract class AppTest {
    protected ActivityController<MainActivity> app;

    protected void launch() {
        try {
            // one rater a process, as on a device; each test's app is a new process
            java.lang.reflect.Field rater = app.rate.AppRater.class.getDeclaredField("instance");
            rater.setAccessible(true);
            // Clearing the static field makes this launch build a new rater instead of reusing one
            // left from an earlier test.
            rater.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test at once rather than running with an old rater.
            throw new AssertionError(e);
        }
        app = GameHost.start(MainActivity.class);
        // The menu is ready once screen mode is 1 and the UI stage owns input.
        GameHost.waitFor(() -> GameScreen.screenMode == 1 && Gdx.input.getInputProcessor() == GameScreen.uiStage);
    }

    protected void launchWithFood(int food) {
        // Written before launch so the app reads this food at start.
        prefs("myPrefsKey").edit().putInt("food", food).commit();
        launch();
    }

    protected static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @After
    public void close() {
        // A test that failed before launching leaves app null, and then nothing is stopped.
        if (app != null) {
            GameHost.stop(app);
        }
    }

    protected static void openShop(String tab) {
        GameHost.tap(GameScreen.uiStage, "shop");
        GameHost.waitFor(() -> GameScreen.screenMode == 2);
        GameHost.tap(GameScreen.menuStage, tab);
    }

    /** A round from the menu back to the menu: play, one tap, and the mouth falls off the line. */
    protected static void playRound() {
        GameHost.tap(GameScreen.uiStage, "play");
        // Waits for touchReady too, since TouchInput ignores touches until it is set.
        GameHost.waitFor(() -> GameScreen.screenMode == 0 && GameScreen.touchReady);
        GameHost.tap(700, 400);
        GameHost.waitFor(() -> GameScreen.screenMode == 1 && Gdx.input.getInputProcessor() == GameScreen.uiStage);
    }

    protected static String food() {
        return GameScreen.foodLabel.getText().toString();
    }

    /** Whether a text, on a label or a button, is shown on the menu or the shop. */
    protected static boolean shows(String text) {
        return GameHost.onRenderThread(() -> labelled(GameScreen.menuStage.getRoot(), text) || labelled(GameScreen.uiStage.getRoot(), text));
    }

    private static boolean labelled(Group group, String text) {
        for (Actor actor : group.getChildren()) {
            // Invisible actors and all their children are skipped, so hidden text never counts.
            if (actor.isVisible() && (actor instanceof Label && ((Label) actor).getText().toString().equals(text)
                    || actor instanceof Group && labelled((Group) actor, text))) {
                return true;
            }
        }
        return false;
    }

    /** The middle of the top player's line under its mouth, from the segments' ends. */
    static float lineUnderMouth() {
        // x is the mouth's center; y starts at mid-height for the case of no top segment.
        float x = GameScreen.playerTop.getX() + GameScreen.playerTop.baseWidth / 2;
        float y = GameScreen.HEIGHT / 2;
        float lastX = Float.NEGATIVE_INFINITY;
        for (Actor actor : GameScreen.lines.getChildren()) {
            if (actor instanceof Obstacle && ((Obstacle) actor).top) {
                Obstacle line = (Obstacle) actor;
                float endY = line.center.y + line.height / 2;
                if (x <= line.center.x) {
                    // Before the first top segment its end is used; otherwise y is interpolated
                    // between the previous and this center. With lastX 100, y 200, center 300,
                    // endY 300 and x 200, the result is 250.
                    return lastX == Float.NEGATIVE_INFINITY ? endY : y + (endY - y) * (x - lastX) / (line.center.x - lastX);
                }
                lastX = line.center.x;
                y = endY;
            }
        }
        // Past the last top segment its end y is returned, or half the height if there is none.
        return y;
    }

    /** Plays as a user would, a tap whenever the mouth has sunk below the line, until done or the round ends. */
    static void followLine(BooleanSupplier done) {
        GameHost.waitFor(() -> {
            // True ends the wait once the round is over, at screen mode 1, or the caller is done.
            if (GameScreen.screenMode == 1 || done.getAsBoolean()) {
                return true;
            }
            // A tap is due when the player is not falling or its center is more than 14 below the
            // line.
            boolean low = GameHost.onRenderThread(() -> !GameScreen.playerTop.falling
                    || GameScreen.playerTop.getY() + GameScreen.playerTop.baseHeight / 2 < lineUnderMouth() - 14);
            if (low) {
                GameHost.touch(MotionEvent.ACTION_DOWN, 700, 400);
                GameHost.touch(MotionEvent.ACTION_UP, 700, 400);
            }
            return false;
        });
    }
}
