/*
 * Runs when the play button's fade ends without a restart, setting screenMode to 0.
 */
package com.obrobex.game;

final class PlayFadeEndRunnable implements Runnable {
	final PlayButtonListener parent;

	PlayFadeEndRunnable(PlayButtonListener pbl) {
		parent = pbl;
	}

	@Override
	public final void run() {
		GameScreen.screenMode = 0;
	}
}
