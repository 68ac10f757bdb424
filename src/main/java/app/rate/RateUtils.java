/*
 * Keeps the rate dialog's state in one private preference file: the launch and event counts as
 * ints and a flag that turns the dialog off. Each getter opens the file again and reads 0 for a
 * count that was never stored. The writers get an editor from getEditor and call apply, which
 * updates the in-memory values at once and saves to disk in the background.
 */
package app.rate;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the rate dialog's counters in its preference file.
 */
final class RateUtils {

    private RateUtils() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
    }

    static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    static int getLaunchTimes(Context context) {
        return getPreferences(context).getInt("android_rate_launch_times", 0);
    }

    static int getEventTimes(Context context) {
        return getPreferences(context).getInt("android_rate_event_times", 0);
    }

    static void setEventTimes(Context context, int eventTimes) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt("android_rate_event_times", eventTimes);
        editor.apply();
    }

    static void disableRateDialog(Context context) {
        SharedPreferences.Editor editor = getEditor(context);
        // The dialog is turned off by storing false under its show flag.
        editor.putBoolean("android_rate_is_agree_show_dialog", false);
        editor.apply();
    }
}
