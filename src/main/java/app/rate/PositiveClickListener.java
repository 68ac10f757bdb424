/*
 * Handles the rate dialog's positive button by opening the app's store page and then calling
 * RateUtils.disableRateDialog. The store comes from DialogConfig: GOOGLEPLAY builds a web details
 * link for this package, and any other value builds an amzn scheme link. Both are sent as VIEW
 * intents.
 */
package app.rate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class PositiveClickListener implements DialogInterface.OnClickListener {
    private final DialogConfig config;
    private final Context context;
    private final RateCallback callback;

    PositiveClickListener(DialogConfig dialogConfig, Context ctx, RateCallback rateCallback) {
        this.config = dialogConfig;
        this.context = ctx;
        this.callback = rateCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent;
        if (config.getStoreType() == Store.GOOGLEPLAY) {
            final Uri uri;

            {
                Context context = this.context;
                String packageName1 = context.getPackageName();
                // A null package name leaves the intent's data URI null.
                uri = (packageName1 != null
                        ? Uri.parse("https://play.google.com/store/apps/details?id=" + packageName1) : null);
            }
            intent = new Intent("android.intent.action.VIEW", uri);

            // The web link is pinned to the store app when that package is installed; otherwise
            // any matching handler, such as a browser, may open it.
            if (PackageChecker.isPackageInstalled(context, "com.android.vending")) {
                intent.setPackage("com.android.vending");
            }
        } else {
            String packageName = this.context.getPackageName();
            final Uri uri = (packageName != null ? Uri.parse("amzn://apps/android?p=" + packageName) : null);
            intent = new Intent("android.intent.action.VIEW", uri);
        }

        // disableRateDialog runs only after startActivity returns without throwing.
        this.context.startActivity(intent);
        RateUtils.disableRateDialog(this.context);
        if (this.callback != null) {
            RateCallback rateCallback1 = this.callback;
        }
    }
}
