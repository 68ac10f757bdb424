/*
 * Each touch down first records its point, then jumps a player only while touchReady is true. In
 * split screen a tap clears that half's ready flag. TopTapReadyTask sets the top flag back 150 ms
 * later on GameScreen.timer, and the bottom one is handed to BottomTapReadyTask on the same delay.
 */
package com.obrobex.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Taps on the game stage during play. A tap makes the player jump; in split screen the top half
 * drives the top player and the bottom half the bottom one, each re-armed by its timer.
 */
public final class TouchInput extends InputListener {

	// The last touch, in game stage coordinates.
	public static Vector2 touchPoint = new Vector2();

	final GameScreen game;

	TouchInput(GameScreen g) {
		game = g;
	}

	@Override
	public final boolean touchDown(InputEvent e, float x, float y, int pointer,
			int button) {
		touchPoint.set(x, y);
		if (!GameScreen.touchReady) {
			// Returning false leaves the touch unhandled, though touchPoint has already been
			// updated.
			return false;
		}
		if (!GameScreen.splitScreen) {
			jump(GameScreen.playerTop);
		} else if (y > GameScreen.gameStage.getHeight() / 2) {
			if (GameScreen.topTapReady) {
				GameScreen.topTapReady = false;
				jump(GameScreen.playerTop);
				GameScreen.timer.schedule(new TopTapReadyTask(game), 150);
			}
		} else if (GameScreen.bottomTapReady) {
			GameScreen.bottomTapReady = false;
			jump(GameScreen.playerBottom);
			GameScreen.timer.schedule(new BottomTapReadyTask(game), 150);
		}
		return true;
	}

	private static void jump(JumpingImage player) {
		// The jump sound plays only for an unpaused player, but jump() is called either way.
		if (!player.paused) {
			GameScreen.playSound(PowerUpConfig.jumpEvent);
		}
		player.jump();
	}
}
