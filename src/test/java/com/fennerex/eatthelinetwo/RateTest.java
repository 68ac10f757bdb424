/*
 * Tests the rating prompt kept by AppRater in its own preferences file: the event count, whether
 * the dialog may show again, and the remind time. Each test launches four events short of the
 * threshold, so the next round's end asks. The tests then check the dialog's buttons and what each
 * stores. Direct calls to rateIfNeeded and checkEventThreshold check the counting rules without
 * playing.
 */
package com.fennerex.eatthelinetwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.obrobex.game.AppTest;

import app.rate.AppRater;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.gpu.GameHost;

public class RateTest extends AppTest {

    private static SharedPreferences rater() {
        return prefs("android_rate_pref_file");
    }

    /** A launch after the first, four rounds after the last count was reset. */
    private void launchBeforeTheFifthRound() {
        // With a stored count of 4, the next event reaches the threshold of 5.
        prefs("features").edit().putInt("shownrate", 1).commit();
        rater().edit().putInt("android_rate_event_times", 4).commit();
        launch();
    }

    private static AlertDialog rateDialogAfterARound() {
        // Cleared first so a dialog from an earlier round is not taken for this one.
        ShadowAlertDialog.reset();
        playRound();
        GameHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        GameHost.waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void theFifthRoundAsksForARatingAndRateOpensTheStoreOnce() {
        launchBeforeTheFifthRound();
        AlertDialog dialog = rateDialogAfterARound();
        assertEquals("Rate this app", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("If you enjoy playing Eat the Line 2"));
        assertEquals("Remind Me Later", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals("No, Thanks", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Rate starts the store activity and stops the dialog from ever showing again.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(app.get()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.fennerex.eatthelinetwo", store.getDataString());
        assertFalse(rater().getBoolean("android_rate_is_agree_show_dialog", true));
        assertEquals(1, app.get().getFlag("shownrate"));
    }

    @Test
    public void laterRemindsADayLaterAndNoNeverAsksAgain() {
        launchBeforeTheFifthRound();
        click(rateDialogAfterARound(), DialogInterface.BUTTON_NEUTRAL);
        // Later stores the click time as the remind start; the check allows a minute of slack.
        long remind = rater().getLong("android_rate_remind_interval", 0);
        assertTrue(System.currentTimeMillis() - remind < 60000);
        assertTrue(rater().getBoolean("android_rate_is_agree_show_dialog", true));

        // Moving the remind time two days back lets the one-day wait pass, so the next threshold
        // round asks again.
        rater().edit().putLong("android_rate_remind_interval", remind - 2 * 24 * 3600 * 1000L).commit();
        AppRater.setEventCount(app.get(), 4);
        click(rateDialogAfterARound(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(rater().getBoolean("android_rate_is_agree_show_dialog", true));
    }

    @Test
    public void theRulesCountRoundsAgainstTheThresholdAndHonourLaterAndNo() {
        launchBeforeTheFifthRound();
        // From a count of 0, each call counts one event: four calls are false and the fifth is
        // true.
        AppRater.setEventCount(app.get(), 0);
        for (int round = 1; round < 5; round++) {
            assertFalse(AppRater.rateIfNeeded(app.get()));
        }
        assertTrue(AppRater.rateIfNeeded(app.get()));
        // Asking resets the count, so the threshold is no longer met.
        assertFalse("the count starts again", AppRater.checkEventThreshold());

        // A remind time one hour ago blocks the prompt even at the threshold, and
        // checkEventThreshold is then true, leaving the round to the ad.
        rater().edit().putLong("android_rate_remind_interval", System.currentTimeMillis() - 3600 * 1000L).commit();
        AppRater.setEventCount(app.get(), 4);
        assertFalse("reminded less than a day ago", AppRater.rateIfNeeded(app.get()));
        assertTrue("an ad is due instead", AppRater.checkEventThreshold());

        // Clearing the remind time does not help once the show flag is false.
        rater().edit().putLong("android_rate_remind_interval", 0).putBoolean("android_rate_is_agree_show_dialog", false).commit();
        AppRater.setEventCount(app.get(), 4);
        assertFalse("never again", AppRater.rateIfNeeded(app.get()));

        rater().edit().putBoolean("android_rate_is_agree_show_dialog", true).commit();
        // Threshold raised to 8 with count 6: the next call reaches 7 and is false, the one after
        // reaches 8 and is true.
        AppRater.setEventTimes(8);
        AppRater.setEventCount(app.get(), 6);
        assertFalse(AppRater.rateIfNeeded(app.get()));
        assertTrue(AppRater.rateIfNeeded(app.get()));
        // After resumeGame the very next call asks again, and launch times still counts only the
        // one launch.
        app.get().resumeGame();
        assertTrue("resuming asks at the next round's end", AppRater.rateIfNeeded(app.get()));
        assertEquals(1, rater().getInt("android_rate_launch_times", 0));
        // Clears the shadow so no dialog from these direct calls is left for later checks.
        ShadowAlertDialog.reset();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
