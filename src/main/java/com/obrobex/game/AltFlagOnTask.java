package com.obrobex.game;

import java.util.TimerTask;

final class AltFlagOnTask extends TimerTask {
	final GameScreen game;

	AltFlagOnTask(GameScreen g) {
		game = g;
	}

	@Override
	public final void run() {
		// Re-enables top taps after the delay; runs on the Timer thread.
		GameScreen.topTapReady = true;
	}
}
