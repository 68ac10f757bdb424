/*
 * Timer task that returns input handling to the UI stage.
 */
package com.obrobex.game;

import com.badlogic.gdx.Gdx;

import java.util.TimerTask;

final class RestoreInputTask extends TimerTask {
	@Override
	public final void run() {
		Gdx.input.setInputProcessor(GameScreen.uiStage);
	}
}
