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
        Activity activity = this.activity;
        DialogConfig dialogConfig1 = this.appRater.dialogConfig;

        AlertDialog.Builder builder;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(activity);
        } else {
            builder = new AlertDialog.Builder(activity, 0);
        }
        builder.setMessage(dialogConfig1.getMessage(activity));

        if (dialogConfig1.hasTitle()) {
            builder.setTitle(dialogConfig1.getTitle(activity));
        }

        builder.setCancelable(dialogConfig1.isCancelable());

        View view1 = dialogConfig1.getCustomView();

        if (view1 != null) {
            builder.setView(view1);
        }

        RateCallback rateCallback1 = dialogConfig1.getListener();

        PositiveClickListener positiveClickListener = new PositiveClickListener(dialogConfig1, activity, rateCallback1);

        builder.setPositiveButton(dialogConfig1.getPositiveText(activity), positiveClickListener);

        if (dialogConfig1.hasNeutralButton()) {

            RemindClickListener remindClickListener = new RemindClickListener(activity, rateCallback1);

            builder.setNeutralButton(dialogConfig1.getNeutralText(activity), remindClickListener);
        }

        NegativeClickListener negativeClickListener = new NegativeClickListener(activity, rateCallback1);

        builder.setNegativeButton(dialogConfig1.getNegativeText(activity), negativeClickListener);

        builder.create().show();
    }
}
