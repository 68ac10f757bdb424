/*
 * Scene2d actor that draws a textured polygon, loaded from a region file by PolygonRegionLoader,
 * through its own PolygonSpriteBatch using the stage camera's projection. The actor's height is
 * taken from the sprite's height at load time, shrink and resize scale the sprite, and
 * setColorRegion loads the same polygon file again over a solid-color texture.
 */
package com.obrobex.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonRegionLoader;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class PolygonActor extends Actor {
	private PolygonRegion region;
	private PolygonRegionLoader loader = new PolygonRegionLoader();
	private PolygonSpriteBatch batch;
	private PolygonSprite sprite;
	private FileHandle file;
	public PolygonActor(Texture tex, FileHandle file) {
		PolygonRegion region = loader.load(new TextureRegion(tex), file);
        this.region = region;
        batch = new PolygonSpriteBatch(50);
        sprite = new PolygonSprite(region);
        setHeight(sprite.getHeight());
        this.file = file;
    }
	
	public final void shrink() {
		// Actor height and sprite size both drop to 43 percent, so a height of 200 becomes 86; the
		// actor's width is left unchanged.
		setHeight(0.43f * getHeight());
		sprite.setSize(0.43f * sprite.getWidth(), 0.43f * sprite.getHeight());
	}
	public final void resize(float scaleX, float scaleY) {
		System.out.print(scaleX + " " + scaleY + " " + sprite.getWidth() + " " + sprite.getHeight());
		// Scales relative to the current size, so calls compound: factors 2 and then 0.5 bring the
		// sprite back to its first size.
		sprite.setSize(scaleX * sprite.getWidth(), scaleY
				* sprite.getHeight());
	}

	public final void setColorRegion(Color color) {
		PolygonRegion region = loader.load(
				new TextureRegion(GameScreen.createSolidTexture(color)), file);
		this.region = region;
		sprite.setRegion(region);
	}

	@Override
	public final void draw(Batch batch2, float parentAlpha) {
		super.draw(batch2, parentAlpha);
		batch.setProjectionMatrix(getStage().getCamera().combined);
		batch.begin();
		sprite.setPosition(getX(), getY());
		sprite.draw(batch);
		batch.end();
	}
}
