/*
 * A timer task that re-arms the top half of the split screen, so the next tap there can jump the
 * top player.
 */
package com.obrobex.game;

import java.util.TimerTask;

final class TopTapReadyTask extends TimerTask {
	final GameScreen game;

	TopTapReadyTask(GameScreen g) {
		game = g;
	}

	@Override
	public final void run() {
		// Re-enables top taps after the delay; runs on the Timer thread.
		GameScreen.topTapReady = true;
	}
}
