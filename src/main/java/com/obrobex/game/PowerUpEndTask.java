/*
 * A timer task that, when it fires, turns the named power-up off in the game, passing on the delay
 * it was created with.
 */
package com.obrobex.game;

import java.util.TimerTask;

final class PowerUpEndTask extends TimerTask {
    private final String powerUpName;

    private final int delay;

    PowerUpEndTask(String powerUpName, int delay) {
        this.powerUpName = powerUpName;
        this.delay = delay;
    }

    @Override
    public final void run() {
        GameScreen.togglePowerUpForGame(powerUpName, false, delay);
    }
}
