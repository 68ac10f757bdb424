package com.obrobex.game;

import java.util.TimerTask;

final class FlagOnTask extends TimerTask {
	final GameScreen game;

	FlagOnTask(GameScreen g) {
		game = g;
	}

	@Override
	public final void run() {
		// Re-enables bottom taps after the delay; runs on the Timer thread.
		GameScreen.bottomTapReady = true;
	}
}
