/*
 * Builds and shows the rate dialog from AppRater's DialogConfig. rateIfNeeded posts this with
 * runOnUiThread, so it runs on the Activity's UI thread. Each button gets its own listener, and
 * all of them share the config's callback.
 */
package app.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.view.View;

final class RateDialogRunnable implements Runnable {
    final AppRater appRater;
    private final Activity activity;

    RateDialogRunnable(AppRater appRater, Activity activity) {
        this.appRater = appRater;
        this.activity = activity;
    }

    @Override
    public final void run() {
        DialogConfig dialogConfig = this.appRater.dialogConfig;

        AlertDialog.Builder builder;

        // The Builder constructor that takes a theme exists only from HONEYCOMB on. A theme id of
        // 0 makes it take the alert dialog theme from the activity's theme.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(activity);
        } else {
            builder = new AlertDialog.Builder(activity, 0);
        }
        builder.setMessage(dialogConfig.getMessage(activity));

        if (dialogConfig.hasTitle()) {
            builder.setTitle(dialogConfig.getTitle(activity));
        }

        builder.setCancelable(dialogConfig.isCancelable());

        View customView = dialogConfig.getCustomView();

        if (customView != null) {
            builder.setView(customView);
        }

        RateCallback callback = dialogConfig.getListener();

        builder.setPositiveButton(dialogConfig.getPositiveText(activity), new PositiveClickListener(dialogConfig, activity, callback));

        // Only the neutral button leaves the dialog enabled: RemindClickListener restarts the
        // remind interval, while the positive and negative listeners call disableRateDialog.
        if (dialogConfig.hasNeutralButton()) {

            builder.setNeutralButton(dialogConfig.getNeutralText(activity), new RemindClickListener(activity, callback));
        }

        builder.setNegativeButton(dialogConfig.getNegativeText(activity), new NegativeClickListener(activity, callback));

        builder.create().show();
    }
}
