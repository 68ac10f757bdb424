/*
 * Decides when to show a rate prompt from counters kept in the "android_rate_pref_file"
 * preferences. recordLaunch stamps the install date once and bumps the launch count. rateIfNeeded
 * bumps an event counter and checks it, along with the stored conditions, against the singleton's
 * thresholds. When they pass, it posts RateDialogRunnable, which builds the dialog from
 * dialogConfig. The static methods read instance, so getInstance must run before any of them.
 */
package app.rate;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.util.Log;

import java.util.Date;

public class AppRater {

    private static AppRater instance;
    final DialogConfig dialogConfig = new DialogConfig();
    private final Context context;
    private int installDays = 10;
    private int minLaunchTimes = 10;
    private int remindIntervalDays = 1;
    /**
     * -1 means no event threshold, which keeps isEventThresholdReached false.
     */
    private int eventTimes = -1;
    /**
     * When true, rateIfNeeded shows the dialog on every call, ignoring every other condition.
     */
    private boolean eventsEnabled = false;

    private AppRater(Context context) {

        // Only the application context is kept, so the singleton holds no reference to the
        // Activity passed in.
        this.context = context.getApplicationContext();
    }

    public static AppRater getInstance(Context context) {
        if (instance == null) {
            synchronized (AppRater.class) {
                if (instance == null) instance = new AppRater(context);
            }
        }
        return instance;
    }

    /**
     * Sets the stored event counter; setEventTimes instead changes the in-memory threshold.
     */
    public static void setEventCount(Activity ctx, int count) {
        RateUtils.setEventTimes(ctx, count);
    }

    public static void setEventTimes(Integer eventTimes) {
        instance.eventTimes = eventTimes;
    }

    /**
     * Counts whole days, with i times DAY_IN_MILLIS widened to long. For example, i = 10 needs
     * 864,000,000 ms since lng, and a stored 0 (key unset) counts as long past.
     */
    private static boolean isIntervalElapsed(long lng, int i) {
        return new Date().getTime() - lng >= i * DateUtils.DAY_IN_MILLIS;
    }

    public static boolean rateIfNeeded(Activity ctx) {

        // Stored conditions: the agree flag (default true), the launch count reaching
        // minLaunchTimes, installDays since the install date and remindIntervalDays since the last
        // remind click.
        boolean isShow = instance.context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getBoolean("android_rate_is_agree_show_dialog", true)
                && RateUtils.getLaunchTimes(instance.context) >= instance.minLaunchTimes
                && isIntervalElapsed(instance.context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getLong("android_rate_install_date", 0), instance.installDays)
                && isIntervalElapsed(instance.context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getLong("android_rate_remind_interval", 0), instance.remindIntervalDays);
        // The counter is bumped before the threshold check reads it, so this call counts: with
        // eventTimes 3 and a stored 2, it becomes 3 and 3 >= 3 passes.
        int i = RateUtils.getEventTimes(ctx);
        RateUtils.setEventTimes(ctx, i + 1);

        if (instance.eventsEnabled || (instance.isEventThresholdReached() && isShow)) {
            isShow = true;
        } else {
            isShow = false;
        }

        if (isShow) {
            RateUtils.setEventTimes(ctx, 0);
            // A finishing Activity gets no dialog, yet true is still returned and the counter has
            // already been reset.
            if (!ctx.isFinishing()) {
                ctx.runOnUiThread(new RateDialogRunnable(instance, ctx));
            }
        }
        return isShow;
    }

    /**
     * Shows nothing itself. The next rateIfNeeded raises the stored 100 to 101 before comparing,
     * which meets any threshold up to 101; the stored conditions still apply.
     */
    public static void showRateDialog(Activity ctx) {
        setEventCount(ctx, 100);
    }

    public static boolean checkEventThreshold() {
        return instance.isEventThresholdReached();
    }

    private boolean isEventThresholdReached() {
        Log.d("EventTimes", "EventTimes: " + eventTimes + " | " + RateUtils.getEventTimes(context));
        return eventTimes != -1 && RateUtils.getEventTimes(context) >= eventTimes;
    }

    public final AppRater withoutLaunchLimit() {
        minLaunchTimes = 0;
        return this;
    }

    public final AppRater withEventTimes(int times) {
        eventTimes = times;
        return this;
    }

    public final AppRater withoutInstallDays() {

        installDays = 0;
        return this;
    }

    public final AppRater withOneDayRemind() {
        remindIntervalDays = 1;
        return this;
    }

    public final AppRater withDialogEnabled() {
        dialogConfig.enableNeutralButton();
        return this;
    }

    public final void recordLaunch() {

        // Written only while the key is unset, so the first recorded launch fixes the install
        // date.
        if (context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getLong("android_rate_install_date", 0) == 0L) {
            SharedPreferences.Editor editor = RateUtils.getEditor(context);
            editor.putLong("android_rate_install_date", new Date().getTime());
            editor.apply();
        }
        int launch_count = RateUtils.getLaunchTimes(context) + 1;
        SharedPreferences.Editor editor = RateUtils.getEditor(context);
        editor.putInt("android_rate_launch_times", launch_count);
        editor.apply();

    }

    public final AppRater withEventsDisabled() {
        eventsEnabled = false;
        return this;
    }

}
