/*
 * Checks how handlePurchase treats store transactions by identifier, reading food from the app and
 * flags from the features preferences. Unknown ids change nothing and the 1vs1 pack adds no food.
 * Each coin pack pays once: 25 + 400 = 425, then 1125, then 2125.
 */
package com.fennerex.eatthelinetwo;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.pay.Transaction;
import com.obrobex.game.AppTest;

import org.junit.Test;

public class HandlePurchaseTest extends AppTest {

    private void buy(String identifier) {
        Transaction transaction = new Transaction();
        transaction.setIdentifier(identifier);
        app.get().handlePurchase(transaction);
    }

    private static int flag(String key) {
        return prefs("features").getInt(key, 0);
    }

    @Test
    public void eachPackGrantsItsFoodOnceAndRemovesAdsAndTheOneVsOnePackUnlocksTheMode() {
        launch();
        buy("somethingelse");
        assertEquals(25, app.get().getFood());
        assertEquals(0, flag("noads"));

        buy("localmultiplayer");
        assertEquals(1, flag("local1v1"));
        assertEquals(1, flag("noads"));
        assertEquals(25, app.get().getFood());

        buy("400coins");
        buy("400coins");
        assertEquals(425, app.get().getFood());
        buy("650coins");
        assertEquals(1125, app.get().getFood());
        buy("1000coins");
        buy("1000coins");
        assertEquals(2125, app.get().getFood());
        // The bitwise and is 1 only when all three pack flags are 1.
        assertEquals(1, flag("400coins") & flag("650coins") & flag("1000coins"));
    }
}
