package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for a Google Analytics tracker: each hit sent is kept, with the screen it was sent from. */
public final class Tracker {
    public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
    private String screenName;

    public void setScreenName(String name) {
        screenName = name;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<String, String>(hit);
        // Records the hit with the current screen name, null if none was set, instead of sending
        // it anywhere.
        sent.put("screen", screenName);
        hits.add(sent);
    }
}
