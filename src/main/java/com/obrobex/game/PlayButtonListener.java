/*
 * Handles a press on the play button by leaving split-screen mode, giving input to the game stage
 * and fading the UI stage out over half a second, after which a runnable sets screenMode to 0.
 */
package com.obrobex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PlayButtonListener extends ClickListener {
	final GameScreen game;

	PlayButtonListener(GameScreen g) {
		game = g;
	}

	@Override
	public final boolean touchDown(InputEvent e, float x, float y, int pointer,
			int button) {
		if (GameScreen.splitScreen) {
			GameScreen.splitScreen = false;
			game.resetGame();
		}
		Gdx.input.setInputProcessor(GameScreen.gameStage);
		if (!GameScreen.playerTop.active) {
			GameScreen.uiStage.addAction(Actions.sequence(Actions.alpha(1), Actions
					.fadeOut(0.5f), Actions.run(new PlayFadeEndRunnable(this))));
		} else {
			GameScreen.restartLevel();
			GameScreen.uiStage.addAction(Actions.sequence(Actions.alpha(1), Actions
					.fadeOut(0.5f), Actions
					.run(new PlayFadeEndCleanupRunnable(this))));
		}
		GameScreen.platform.trackAction("playButton");

		if (GameScreen.playerTop.active) {
			// Places the score label left of and below the touch point: with width 40, height 20
			// and a touch at (300, 200), x is 300 - (20 + 60) = 220 and y is 200 - 30 = 170.
			GameScreen.countLabel.setPosition(TouchInput.touchPoint.x
					- (20 + 1.5f * GameScreen.countLabel.getWidth()), TouchInput.touchPoint.y
					- 1.5f * GameScreen.countLabel.getHeight());
		}

		return true;
	}
}
