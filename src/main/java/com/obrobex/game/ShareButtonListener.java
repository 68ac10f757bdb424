/*
 * On a press, captures the whole screen at the current window size and passes it to the platform's
 * screenshot saver with a caption built from the score label's text.
 */
package com.obrobex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ShareButtonListener extends ClickListener {
	final GameScreen game;

	ShareButtonListener(GameScreen g) {
		game = g;
	}

	@Override
	public final boolean touchDown(InputEvent e, float x, float y, int pointer,
			int button) {
		GameScreen.platform.saveScreenshot(GameScreen.countLabel.getText()
				+ " Points in Eat The Line 2! #obrobex", GameScreen.captureScreen(Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight()));
		return true;
	}
}
