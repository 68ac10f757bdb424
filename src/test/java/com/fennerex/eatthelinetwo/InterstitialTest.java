/*
 * Checks when the interstitial ad loads or shows, starting one round short of the threshold with
 * the rate dialog declined, so the round's end goes to the ad. The first such round only loads the
 * ad. After the count is set back to 4, the next round shows it and loads another. With noads set,
 * neither happens.
 */
package com.fennerex.eatthelinetwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.android.gms.ads.InterstitialAd;
import com.obrobex.game.AppTest;

import app.rate.AppRater;

import org.junit.Test;

import stubs.gpu.GameHost;

public class InterstitialTest extends AppTest {

    /** A launch after the first, by a user who won't rate, four rounds after the last ad. */
    private void launchBeforeTheFifthRound() {
        prefs("features").edit().putInt("shownrate", 1).commit();
        prefs("android_rate_pref_file").edit().putBoolean("android_rate_is_agree_show_dialog", false)
                .putInt("android_rate_event_times", 4).commit();
        launch();
    }

    @Test
    public void everyFifthRoundLoadsOrShowsTheAdAndClosingItLoadsTheNext() {
        launchBeforeTheFifthRound();
        InterstitialAd ad = app.get().interstitialAd;
        assertEquals("YOUR_AD_UNIT_ID", ad.adUnitId);
        playRound();
        GameHost.waitFor(() -> ad.loads == 1);
        assertEquals(0, ad.shows);
        // False after the threshold round, so the count has started over.
        assertFalse(AppRater.checkEventThreshold());

        AppRater.setEventCount(app.get(), 4);
        playRound();
        GameHost.waitFor(() -> ad.shows == 1 && ad.loads == 2);
    }

    @Test
    public void noAdOnceAdsAreRemoved() {
        prefs("features").edit().putInt("noads", 1).commit();
        launchBeforeTheFifthRound();
        playRound();
        GameHost.frames(10);
        GameHost.waitFor(() -> !AppRater.checkEventThreshold());
        InterstitialAd ad = app.get().interstitialAd;
        assertEquals(0, ad.loads + ad.shows);
    }
}
