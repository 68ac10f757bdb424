package app.rate;

/**
 * Declares which store is the target of this app, i.e. Amazon or Google Play.
 */
public enum Store {GOOGLEPLAY, AMAZON}
