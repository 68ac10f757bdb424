/*
 * Runs when the play button's fade ends after a restart, setting screenMode to 0.
 */
package com.obrobex.game;

final class PlayFadeEndCleanupRunnable implements Runnable {
	final PlayButtonListener parent;

	PlayFadeEndCleanupRunnable(PlayButtonListener pbl) {
		parent = pbl;
	}

	@Override
	public final void run() {
		GameScreen.screenMode = 0;
	}
}
