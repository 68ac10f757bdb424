/*
 * Exercises the menu's side buttons: the sound switch, the info overlay, the sister-app store
 * link, and the one-time food bonus for installed sister apps. Installed packages are faked with
 * PackageInfo entries in Robolectric's shadow package manager before launch. The sound test swaps
 * the jump sound for a proxy that counts plays, so sounds can be checked without audio.
 */
package com.obrobex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.badlogic.gdx.audio.Sound;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.gpu.GameHost;

public class MenuButtonsTest extends AppTest {

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void theSoundButtonSwitchesTheGamesSounds() {
        launch();
        AtomicInteger jumps = new AtomicInteger();
        // The handler counts play calls. It returns 0 for methods that return long and null
        // otherwise, because returning null from a long method would throw when unboxed.
        Sound jump = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class}, (sound, method, args) -> {
            if (method.getName().equals("play")) {
                jumps.incrementAndGet();
            }
            return method.getReturnType() == long.class ? 0L : null;
        });
        GameHost.onRenderThread(() -> GameScreen.sounds.put(PowerUpConfig.jumpEvent, jump));
        GameHost.tap(GameScreen.uiStage, "sound");
        assertFalse(GameScreen.soundOn);
        // The dimmed look shows up over later frames, so the test waits for alpha to drop below
        // 0.5 rather than asserting at once.
        GameHost.waitFor(() -> GameScreen.uiStage.getRoot().findActor("sound").getColor().a < 0.5f);
        playRound();
        // With sound off the round plays nothing, so the count stays 0. After switching sound back
        // on, one more round adds exactly one play.
        assertEquals(0, jumps.get());
        GameHost.tap(GameScreen.uiStage, "sound");
        assertTrue(GameScreen.soundOn);
        playRound();
        assertEquals(1, jumps.get());
    }

    @Test
    public void theInfoOverlayShowsUntilTapped() {
        launch();
        GameHost.tap(GameScreen.uiStage, "info");
        // The overlay counts as up only when the flag is set and the table sits on a stage. The
        // tap afterwards must clear both.
        GameHost.waitFor(() -> GameScreen.overlayShown && GameScreen.overlayTable.getStage() != null);
        GameHost.tap(400, 240);
        GameHost.waitFor(() -> !GameScreen.overlayShown);
        assertNull(GameScreen.overlayTable.getStage());
    }

    @Test
    public void theSisterAppsButtonOpensItsStorePage() {
        launch();
        GameHost.tap(GameScreen.uiStage, "sisterapp");
        GameHost.waitFor(() -> shadowOf(app.get()).peekNextStartedActivity() != null);
        // peekNextStartedActivity only looks at the intent; getNextStartedActivity takes it.
        assertEquals("market://details?id=com.fennerex.threeplusone", shadowOf(app.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void sisterAppsGiveTheirFoodOnceAndTheInstalledOneHasNoButton() {
        install("com.example.obrobex");
        install("com.example.threeplusone");
        install("com.fennerex.threeplusone");
        launch();
        // Food is 250 above the usual 25, and the button for the installed app is gone.
        assertEquals("275", food());
        assertNull(GameScreen.uiStage.getRoot().findActor("sisterapp"));
        close();
        launch();
        // After closing and relaunching, food is still 275, so the bonus is paid only once.
        assertEquals("275", food());
    }
}
