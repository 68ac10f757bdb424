/*
 * Holds the string resource ids of the rate dialog's default title, its message and its three
 * button labels; the private constructor keeps the class from being instantiated.
 */
package app.rate;

/**
 * The rate dialog's default texts, as string resources.
 */
final class RateConstant {
    static final int RATE_DEFAULT_DIALOG_TITLE = R.string.rate_dialog_title;
    static final int RATE_DEFAULT_DIALOG_MESSAGE = R.string.rate_dialog_message;
    static final int RATE_DEFAULT_DIALOG_POS = R.string.rate_dialog_ok;
    static final int RATE_DEFAULT_DIALOG_MAYBE = R.string.rate_dialog_cancel;
    static final int RATE_DEFAULT_DIALOG_NO = R.string.rate_dialog_no;

    private RateConstant() {
    }
}
