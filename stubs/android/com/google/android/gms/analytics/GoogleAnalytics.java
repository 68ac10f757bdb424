package com.google.android.gms.analytics;

import android.content.Context;

/** Stand-in for Google Analytics, which can't be had here: it hands out trackers that keep their hits. */
public final class GoogleAnalytics {
    private static GoogleAnalytics instance;
    public int dispatchPeriod;
    private final Logger logger = new Logger();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Logger getLogger() {
        return logger;
    }

    public void setLocalDispatchPeriod(int seconds) {
        dispatchPeriod = seconds;
    }

    /**
     * The tracking id is ignored, and every call gives a new tracker with its own hits.
     */
    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }

    public static final class Logger {
        public int logLevel;

        public void setLogLevel(int level) {
            logLevel = level;
        }
    }
}
