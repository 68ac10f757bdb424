package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play Games sign-in helper, which can't be had here: the player is signed out
 * until a sign-in is begun (d()), which signs in and tells the listener; the sign-in holds while
 * the activity lives.
 */
public final class a_2 {
    private final GoogleApiClient client = new GoogleApiClient();
    private c listener;
    private boolean signedIn;
    public boolean debugLog;
    public boolean started;

    public a_2(Activity activity, int clients) {
    }

    /** Turns debug logging on or off. */
    public void a(boolean log) {
        debugLog = log;
    }

    /** Sets up the helper with the listener to tell of sign-ins. */
    public void a(c signInListener) {
        listener = signInListener;
    }

    /** The activity started. */
    public void a(Activity activity) {
        started = true;
    }

    /** The activity stopped. */
    public void c() {
        started = false;
    }

    /** Whether the player is signed in. */
    public boolean b() {
        return signedIn;
    }

    /** The API client of the signed-in player. */
    public GoogleApiClient a() {
        return client;
    }

    /** An activity the helper started has returned. */
    public void a(int requestCode, int resultCode) {
    }

    /** Begins a sign-in that the user asked for. */
    public void d() {
        signedIn = true;
        listener.b();
    }
}
