package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play Games sign-in helper, which can't be had here: the player is signed out
 * until a sign-in is begun (beginUserInitiatedSignIn()), which signs in and tells the listener; the
 * sign-in holds while the activity lives.
 */
public final class GameHelper {
    private final GoogleApiClient client = new GoogleApiClient();
    private GameHelperListener listener;
    private boolean signedIn;
    public boolean debugLog;
    public boolean started;

    /** The helper's sign-in listener. */
    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    /**
     * Ignores the activity and the clients flags.
     */
    public GameHelper(Activity activity, int clients) {
    }

    /** Turns debug logging on or off. */
    public void enableDebugLog(boolean log) {
        debugLog = log;
    }

    /** Sets up the helper with the listener to tell of sign-ins. */
    public void setup(GameHelperListener signInListener) {
        listener = signInListener;
    }

    /** The activity started. */
    public void onStart(Activity activity) {
        started = true;
    }

    /** The activity stopped. */
    public void onStop() {
        started = false;
    }

    /** Whether the player is signed in. */
    public boolean isSignedIn() {
        return signedIn;
    }

    /** The API client of the signed-in player. */
    public GoogleApiClient getApiClient() {
        return client;
    }

    /** An activity the helper started has returned. */
    public void onActivityResult(int requestCode, int resultCode) {
    }

    /** Begins a sign-in that the user asked for. */
    public void beginUserInitiatedSignIn() {
        // No dialog and no connection: it succeeds at once, never calls onSignInFailed, and needs
        // setup() first or listener is null.
        signedIn = true;
        listener.onSignInSucceeded();
    }
}
