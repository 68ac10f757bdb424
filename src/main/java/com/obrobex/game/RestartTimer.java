/*
 * Timer task holding a GameScreen, whose run only sets the static GameScreen.touchReady to true.
 */
package com.obrobex.game;

import java.util.TimerTask;

final class RestartTimer extends TimerTask {
    final GameScreen game;

    RestartTimer(GameScreen gameScreen) {
        this.game = gameScreen;
    }

    @Override
    public final void run() {
        GameScreen.touchReady = true;
    }
}
