/*
 * Handles a touch on the leaderboard button by asking the platform layer to show the leaderboard,
 * acting on touch down rather than on a full click.
 */
package com.obrobex.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class LeaderboardButtonListener extends ClickListener {
	final GameScreen game;

	LeaderboardButtonListener(GameScreen g) {
		game = g;
	}

	@Override
	public final boolean touchDown(InputEvent e, float x, float y, int pointer,
			int button) {
		// The button only shows the leaderboard; returning true consumes the touch.
		GameScreen.platform.showLeaderboard();
		return true;
	}
}
