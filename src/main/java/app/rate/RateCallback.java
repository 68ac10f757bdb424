package app.rate;

/**
 * Listener that the rate dialog's buttons hand on; the dialog keeps it for its caller.
 */
public interface RateCallback {
}
