/*
 * Runs the users' themes tab against the live themes back end: listing with thumbnails, buying
 * with food, downloading and switching, custom themes fetched by typed name, and failures. Network
 * faults come from replacing the JVM-wide ProxySelector through route or disconnect. reconnect
 * restores the saved default after each test, so later tests reach the servers again.
 * downloadCustomTheme drives the Android text-input dialog through Robolectric's
 * ShadowAlertDialog.
 */
package com.obrobex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.badlogic.gdx.Gdx;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.gpu.GameHost;

/** Against the themes back end that server/start runs. */
public class UsersThemesTest extends AppTest {
    /**
     * Read when JUnit builds the test instance, before any test swaps the selector, so it holds
     * the default to restore.
     */
    private final ProxySelector proxies = ProxySelector.getDefault();

    @After
    public void reconnect() {
        ProxySelector.setDefault(proxies);
    }

    /** The servers can't be reached: every connection goes through a proxy that isn't there. */
    static void disconnect() {
        route(null, 9);
    }

    /** Connections to this host, or to every host if null, go through a proxy on this local port. */
    private static void route(String host, int port) {
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // A single proxy per URI. Non-matching hosts go direct, so only the named host is
                // affected.
                return Collections.singletonList(host == null || host.equals(uri.getHost())
                        ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", port)) : Proxy.NO_PROXY);
            }

            // Left empty, so a failed proxy connection surfaces only as the request's own error.
            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    private static void showUsersThemes(int count) {
        openShop("Users' themes");
        // Themes load asynchronously, so this waits for exactly count entries; 0 means the list
        // never filled.
        GameHost.waitFor(() -> GameScreen.userThemes.getChildren().size == count);
    }

    private static void leaveShop() {
        GameHost.waitFor(() -> GameScreen.screenMode == 1 && Gdx.input.getInputProcessor() == GameScreen.uiStage);
    }

    /** The download button, then the name typed into the text input, and OK. */
    private static void downloadCustomTheme(String name) {
        // Resetting first means getLatestAlertDialog can only return the dialog this tap opens,
        // not one from an earlier call.
        ShadowAlertDialog.reset();
        GameHost.tap(GameScreen.menuStage, "download");
        GameHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText(name);
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theServersThemesAreListedBoughtDownloadedAndSwitchedTo() {
        launchWithFood(30);
        showUsersThemes(3);
        RemoteTextureActor thumbnail = (RemoteTextureActor) GameScreen.userThemes.<com.badlogic.gdx.scenes.scene2d.Group>findActor("0").getChild(0);
        // Thumbnails load remotely. The width is read on the render thread, and the wait ends once
        // the loaded texture is 64 wide.
        GameHost.waitFor(() -> GameHost.onRenderThread(() -> thumbnail.remoteTexture.getTexture().getWidth()) == 64);
        assertTrue(shows("Forest") && shows("Ocean") && shows("500 food"));

        // Theme 2 costs 500, more than the 30 held, so it is refused. Theme 0 (Forest) costs 5,
        // takes food from 30 to 25, downloads forest/levels.atlas and becomes current.
        GameHost.tap(GameScreen.userThemes, "2");
        GameHost.waitFor(() -> shows("Not enough food!"));
        GameHost.tap(GameScreen.menuStage, "Ok");
        GameHost.tap(GameScreen.userThemes, "0");
        GameHost.waitFor(() -> shows("Price: 5"));
        GameHost.tap(GameScreen.menuStage, "Buy");
        leaveShop();
        assertEquals("25", food());
        assertEquals(25, prefs("myPrefsKey").getInt("food", 0));
        assertEquals(1, prefs("levels").getInt("forest", 0));
        assertTrue(Gdx.files.local("forest/levels.atlas").exists());
        assertEquals("forest", GameScreen.currentTheme);

        // Switching to classic and back to the owned Forest must not charge again: food stays 25
        // and the local theme is used.
        openShop("Themes");
        GameHost.tap(GameScreen.menuStage, "0");
        leaveShop();
        showUsersThemes(3);
        assertTrue(shows("Owned"));
        GameHost.tap(GameScreen.userThemes, "0");
        leaveShop();
        assertTrue(GameScreen.useLocalTheme);
        assertEquals("25", food());
    }

    @Test
    public void aCustomThemeIsDownloadedByNameBoughtForTenFoodThenUsed() {
        launchWithFood(30);
        // Runs twice. The first download asks for 10 food (30→20); the second, already owned, goes
        // through with no prompt.
        for (int time = 0; time < 2; time++) {
            showUsersThemes(3);
            downloadCustomTheme("superspeed");
            if (time == 0) {
                GameHost.waitFor(() -> shows("Custom themes cost 10 food"));
                GameHost.tap(GameScreen.menuStage, "Buy");
            }
            leaveShop();
        }
        assertEquals("20", food());
        assertEquals(1, prefs("levels").getInt("superspeed", 0));
        // The custom theme is unpacked under theme, not under its own name, so currentTheme reads
        // theme and theme/line.png exists.
        assertEquals("theme", GameScreen.currentTheme);
        assertTrue(GameScreen.useLocalTheme);
        assertTrue(Gdx.files.local("theme/line.png").exists());
    }

    @Test
    public void aWrongCustomThemeNameShowsTheDownloadErrorAndChargesNothing() {
        launchWithFood(30);
        showUsersThemes(3);
        // An unknown name and a name with spaces both fail with the same error and charge nothing.
        // A valid name afterwards still reaches the price prompt.
        for (String name : new String[] {"nosuchtheme", "no such theme"}) {
            downloadCustomTheme(name);
            GameHost.waitFor(() -> shows("Error downloading theme"));
            GameHost.tap(GameScreen.menuStage, "Ok");
        }
        assertEquals("30", food());
        assertEquals(0, prefs("levels").getInt("nosuchtheme", 0));
        downloadCustomTheme("superspeed");
        GameHost.waitFor(() -> shows("Custom themes cost 10 food"));
    }

    @Test
    public void aThumbnailHostThatDoesNotAnswerLeavesTheShopWorking() throws IOException {
        // a host that takes the connection and never answers
        try (ServerSocket silent = new ServerSocket(0)) {
            // Port 0 asks the system for any free port. Only the thumbnail host is routed to it,
            // so the list still loads and a theme's price dialog must open while its thumbnail
            // hangs.
            route("downloads.example", silent.getLocalPort());
            launchWithFood(30);
            showUsersThemes(3);
            GameHost.tap(GameScreen.userThemes, "0");
            GameHost.waitFor(() -> shows("Price: 5"));
        }
    }

    @Test
    public void withTheServersUnreachableTheTabIsEmptyAndADownloadFails() {
        launchWithFood(50);
        showUsersThemes(3);
        // Cut off only after the list has loaded. The download of theme 1 (40 food) therefore
        // fails without charging, and food stays 50. Reopening the tab fetches again, which now
        // fails and leaves it empty.
        disconnect();
        GameHost.tap(GameScreen.userThemes, "1");
        GameHost.waitFor(() -> shows("Price: 40"));
        GameHost.tap(GameScreen.menuStage, "Buy");
        GameHost.waitFor(() -> shows("Error downloading theme"));
        GameHost.tap(GameScreen.menuStage, "Ok");
        assertEquals("50", food());
        GameHost.tap(GameScreen.menuStage, "Themes");
        GameHost.tap(GameScreen.menuStage, "0");
        leaveShop();
        showUsersThemes(0);
    }
}
