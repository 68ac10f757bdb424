/*
 * Shows a short toast in the kept activity's context, saying that a screenshot can't be taken
 * right now.
 */
package com.fennerex.eatthelinetwo;

import android.widget.Toast;

class ScreenshotFailedRunnable implements Runnable {

    private final MainActivity activity;
    ScreenshotFailedRunnable(MainActivity a) {
        this.activity = a;
    }

    @Override
    public final void run() {
        Toast.makeText(activity, "Unable to take screenshot at this time.", Toast.LENGTH_SHORT).show();
    }

}
