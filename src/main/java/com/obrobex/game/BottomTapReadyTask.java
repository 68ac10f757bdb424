/*
 * Sets GameScreen's volatile bottomTapReady flag; because it is volatile, the render thread sees
 * this write from the timer thread.
 */
package com.obrobex.game;

import java.util.TimerTask;

final class BottomTapReadyTask extends TimerTask {
	final GameScreen game;

	BottomTapReadyTask(GameScreen g) {
		game = g;
	}

	@Override
	public final void run() {
		// Re-enables bottom taps after the delay; runs on the Timer thread.
		GameScreen.bottomTapReady = true;
	}
}
