/*
 * Minimal libGDX application: create makes a sprite batch and loads one texture, render clears the
 * screen to opaque red each frame and draws that texture at the origin, and dispose frees both.
 */
package com.jalnetor.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public final class ClearScreenGame extends ApplicationAdapter {
	SpriteBatch batch;
	Texture texture;

	@Override
	public final void create() {
		batch = new SpriteBatch();
		texture = new Texture("badlogic.jpg");
	}

	@Override
	public final void render() {
		Gdx.gl.glClearColor(1, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.begin();
		batch.draw(texture, 0, 0);
		batch.end();
	}

	@Override
	public final void dispose() {
		batch.dispose();
		texture.dispose();
	}
}
