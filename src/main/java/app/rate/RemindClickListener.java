/*
 * Handles the rate dialog's remind button by storing the current time under the remind-interval
 * key. rateIfNeeded measures remindIntervalDays from that time before the dialog can show again.
 */
package app.rate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.Date;

final class RemindClickListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final RateCallback callback;

    RemindClickListener(Context ctx, RateCallback rateCallback) {
        this.context = ctx;
        this.callback = rateCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        SharedPreferences.Editor editor = RateUtils.getEditor(context);
        // The later put in the same edit replaces this removal, so the key ends up holding the new
        // time.
        editor.remove("android_rate_remind_interval");
        editor.putLong("android_rate_remind_interval", new Date().getTime());
        editor.apply();

        if (this.callback != null) {
            RateCallback rateCallback1 = this.callback;
        }
    }


}
