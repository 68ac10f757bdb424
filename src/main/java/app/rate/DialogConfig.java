/*
 * Holds the rate dialog's content and options, which RateDialogRunnable reads while building the
 * AlertDialog. Each text getter returns its explicit string when one is set. Otherwise it resolves
 * the matching RateConstant resource id through the Context passed in, so the text comes from that
 * context's resources. Defaults: neutral button on, title shown, not cancelable, GOOGLEPLAY as
 * store.
 */
package app.rate;

import android.content.Context;
import android.view.View;

final class DialogConfig {
    private boolean neutralEnabled = true;
    private boolean titleVisible = true;
    private View customView;
    private RateCallback listener;
    /**
     * With false, the back key and outside taps can't dismiss the dialog, so one of its buttons
     * must be used.
     */
    private boolean cancelable = false;
    /**
     * PositiveClickListener chooses the store link from this value.
     */
    private Store store = Store.GOOGLEPLAY;
    private int titleResId = RateConstant.RATE_DEFAULT_DIALOG_TITLE;
    private int messageResId = RateConstant.RATE_DEFAULT_DIALOG_MESSAGE;
    private int positiveResId = RateConstant.RATE_DEFAULT_DIALOG_POS;
    private int neutralResId = RateConstant.RATE_DEFAULT_DIALOG_MAYBE;
    private int negativeResId = RateConstant.RATE_DEFAULT_DIALOG_NO;
    private String titleText = null;
    private String messageText = null;
    private String positiveText = null;
    private String neutralText = null;
    private String negativeText = null;

    public final String getTitle(Context context) {

        // A null override falls back to the resource id; the other text getters follow the same
        // rule.
        if (titleText == null) {

            return context.getString(titleResId);
        } else {

            return titleText;
        }
    }

    public final boolean hasNeutralButton() {
        return neutralEnabled;
    }

    public final String getMessage(Context context) {

        if (messageText == null) {

            return context.getString(messageResId);
        } else {

            return messageText;
        }
    }

    public final void enableNeutralButton() {
        neutralEnabled = true;
    }

    public final String getPositiveText(Context context) {

        if (positiveText == null) {

            return context.getString(positiveResId);
        } else {

            return positiveText;
        }
    }

    public final boolean hasTitle() {
        return titleVisible;
    }

    public final String getNeutralText(Context context) {

        if (neutralText == null) {

            return context.getString(neutralResId);
        } else {

            return neutralText;
        }
    }

    public final boolean isCancelable() {
        return cancelable;
    }

    public final String getNegativeText(Context context) {

        if (negativeText == null) {

            return context.getString(negativeResId);
        } else {

            return negativeText;
        }
    }

    public final Store getStoreType() {
        return store;
    }

    public final View getCustomView() {
        return customView;
    }

    public final RateCallback getListener() {
        return listener;
    }
}
