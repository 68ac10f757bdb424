/*
 * create hands the platform services to a new GameScreen. GameScreen.resize writes the static
 * topRight, which the screen code then reads to place the score and the power-up pills.
 */
package com.obrobex.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.math.Vector2;

/**
 * The application that the Android activity starts: it creates the game's screen and keeps the
 * play area's top-right corner.
 */
public final class GameContext extends Game {

	public static Vector2 topRight = new Vector2();

	private final PlatformServices platform;

	public GameContext(PlatformServices platform) {
		this.platform = platform;
	}

	@Override
	public final void create() {
		setScreen(new GameScreen(platform));
	}
}
