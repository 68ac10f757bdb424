package com.obrobex.game;

import java.util.TimerTask;

final class PowerUpEndTask extends TimerTask {
    private final String themeName;

    private final int delay;

    PowerUpEndTask(String str, int i) {
        this.themeName = str;
        this.delay = i;
    }

    @Override
    public final void run() {
        GameScreen.togglePowerUpForGame(themeName, false, delay);
    }
}
