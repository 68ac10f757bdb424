/*
 * Drives the cash shop end to end. A test marks offers paid through IAP.pay, taps shop or restore
 * buttons, and then checks four things: the food label, the features and myPrefsKey preferences,
 * and the orders stored for each identifier. IAP keeps its paid set in a static field, so
 * nothingPaid empties it before every test. Without that, one test's purchases would show up in
 * the next.
 */
package com.obrobex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.pay.android.IAP;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

import stubs.gpu.GameHost;

/** The cash shop through gdx-pay and its billing stand-in; orders reach the Parse server that server/start runs. */
public class CashShopTest extends AppTest {

    /**
     * The set is private and static, so reflection is the only way in. If it were not cleared, a
     * restore in one test would find offers that an earlier test paid for.
     */
    @Before
    public void nothingPaid() throws ReflectiveOperationException {
        java.lang.reflect.Field paid = IAP.class.getDeclaredField("paid");
        paid.setAccessible(true);
        ((Set<?>) paid.get(null)).clear();
    }

    /**
     * Returns the raw JSON body of an iaborders query whose where clause matches the identifier.
     * Callers check it with a substring test rather than parsing it.
     */
    private static String orders(String identifier) throws Exception {
        String where = URLEncoder.encode("{\"identifier\":\"" + identifier + "\"}", "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL("http://server.example:1337/parse/classes/iaborders?where=" + where).openConnection();
        connection.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APP_ID");
        connection.setRequestProperty("X-Parse-REST-API-Key", "YOUR_PARSE_REST_API_KEY");
        // getInputStream throws for an HTTP error status or an unreachable host. The waitFor
        // caller turns that into false and polls again.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aFoodPackIsUnpaidUntilPaidThenGrantedOnceAndTheOrderSent() throws Exception {
        launch();
        openShop("Food");
        // Before pay, IAP cancels the purchase, so food stays at the starting 25 and nothing is
        // recorded under features.
        GameHost.tap(GameScreen.menuStage, "400coins");
        GameHost.frames(5);
        assertEquals("25", food());
        assertEquals(0, prefs("features").getInt("400coins", 0));

        IAP.pay("400coins");
        GameHost.tap(GameScreen.menuStage, "400coins");
        // The grant is 400 food on top of the starting 25, giving 425 on the label and in
        // myPrefsKey alike.
        GameHost.waitFor(() -> "425".equals(food()));
        assertEquals(425, prefs("myPrefsKey").getInt("food", 0));
        // Per this assertion, a paid food pack also sets noads.
        assertEquals(1, prefs("features").getInt("noads", 0));
        // The order may land after the food does, so the query is retried until it lists an order
        // id of the form IAP.transaction builds.
        GameHost.waitFor(() -> {
            try {
                return orders("400coins").contains("GPA.stand-in-");
            } catch (Exception e) {
                return false;
            }
        });
        // The button is disabled after the grant, so a repeat purchase has to go through
        // PurchaseSystem directly.
        assertEquals(Touchable.disabled, GameScreen.menuStage.getRoot().findActor("400coins").getTouchable());
        // IAP still holds 400coins as paid, so this second purchase hands the observer a fresh
        // transaction. Food staying at 425 shows that the pack is granted only once.
        GameHost.onRenderThread(() -> {
            com.badlogic.gdx.pay.PurchaseSystem.purchase("400coins");
            return null;
        });
        assertEquals("425", food());
    }

    @Test
    public void restoreGrantsWhatWasPaid() {
        launch();
        // With nothing paid, the restore yields no transactions and food stays at 25.
        GameHost.tap(GameScreen.uiStage, "restore");
        GameHost.frames(5);
        assertEquals("25", food());
        // Two paid offers: 1000coins takes food from 25 to 1025, and localmultiplayer sets the
        // local1v1 feature.
        IAP.pay("1000coins");
        IAP.pay("localmultiplayer");
        GameHost.tap(GameScreen.uiStage, "restore");
        GameHost.waitFor(() -> "1025".equals(food()));
        assertEquals(1, prefs("features").getInt("local1v1", 0));
        // noads comes on with the restored purchases, while 400coins was never paid and stays
        // locked.
        assertTrue(GameScreen.platform.isUnlocked("noads"));
        assertFalse(GameScreen.platform.isUnlocked("400coins"));
    }
}
