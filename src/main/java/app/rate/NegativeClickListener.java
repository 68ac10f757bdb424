/*
 * Handles the rate dialog's negative button by calling RateUtils.disableRateDialog with the
 * context it was built with, which is the Activity that RateDialogRunnable passes in.
 */
package app.rate;

import android.content.Context;
import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final RateCallback callback;

    NegativeClickListener(Context ctx, RateCallback rateCallback) {
        this.context = ctx;
        this.callback = rateCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        RateUtils.disableRateDialog(context);

        if (this.callback != null) {
            RateCallback rateCallback1 = this.callback;
        }
    }
}
