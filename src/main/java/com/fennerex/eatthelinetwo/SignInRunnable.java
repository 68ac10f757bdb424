/*
 * Starts the user-requested game-services sign-in flow, posted to the UI thread by the activity.
 */
package com.fennerex.eatthelinetwo;

class SignInRunnable implements Runnable {

    private final MainActivity activity;
    SignInRunnable(MainActivity a) {
        this.activity = a;
    }

    @Override
    public final void run() {

        activity.gameHelper.beginUserInitiatedSignIn();

    }

}
