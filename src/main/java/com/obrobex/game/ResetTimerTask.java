/*
 * Timer task that sets GameScreen.touchReady to true on the Timer's thread.
 */
package com.obrobex.game;

import java.util.TimerTask;

final class ResetTimerTask extends TimerTask {
    ResetTimerTask() {
    }

    @Override
    public final void run() {
        GameScreen.touchReady = true;
    }
}
