/*
 * Scrolls a background strip left at the speed setting while playerTop is airborne, except in
 * split screen. It uses either one region repeated end to end or an atlas whose region names are
 * integer level thresholds, and switches to the next level's region when the current tile leaves
 * the screen. Tiles are drawn at 0.8 scale and 0.8 alpha, raised by half the bottom offset.
 */
package com.obrobex.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;

public final class ScrollingBackground extends Actor implements Disposable {

	Boolean usesSingleRegion = true;
	Boolean active = false;

	TextureRegion singleRegion = null;

	TextureAtlas.AtlasRegion currentRegion;
	TextureAtlas.AtlasRegion nextRegion;

	Vector2 size = new Vector2();
	Vector2 nextSize = new Vector2();

	TextureAtlas atlas = null;

	public void resetPosition () {
		if (active && !GameScreen.splitScreen) {
			currentRegion = atlas.findRegion("0");
			size.set(currentRegion.getRegionWidth() * 0.8f, currentRegion.getRegionHeight() * 0.8f);
			setX(0);
		}
	}

	public void setAtlas (TextureAtlas atlas) {
		// Disposes the previous atlas, then restarts at region "0", which must exist.
		if (this.atlas != null) this.atlas.dispose();
		usesSingleRegion = false;
		this.atlas = atlas;
		selectRegionsForLevel(0);
		currentRegion = this.atlas.findRegion("0");
		nextRegion = null;
		size.set(currentRegion.getRegionWidth() * 0.8f, currentRegion.getRegionHeight() * 0.8f);
		active = true;
	}

	public void setRegion (TextureRegion region) {
		// Disposes the previous single region's texture before taking the new one.
		if (this.singleRegion != null) this.singleRegion.getTexture().dispose();
		singleRegion = region;
		size.set(singleRegion.getRegionWidth() * 0.8f, singleRegion.getRegionHeight() * 0.8f);
		usesSingleRegion = true;
		active = true;
	}

	/**
	 * Considers every region whose name is at most levelIndex; names must parse as integers. With
	 * current region 0 and regions 0, 5 and 10 at level 7, region 5 becomes next and 10 is
	 * skipped.
	 */
	public void selectRegionsForLevel (Integer levelIndex) {
		if (!usesSingleRegion) for (TextureAtlas.AtlasRegion atlasRegion : atlas.getRegions()) {

			if (levelIndex >= Integer.parseInt(atlasRegion.name)) {
				System.out.print("LEVEL " + levelIndex + " REGION NAME " + atlasRegion.name);
				if (currentRegion == null) {
					currentRegion = atlasRegion;
					size.set(currentRegion.getRegionWidth() * 0.8f, currentRegion.getRegionHeight() * 0.8f);
				} else {
					// if the added region is newer than the current one, it becomes the next region
					if (Integer.parseInt(atlasRegion.name) > Integer.parseInt(currentRegion.name) && (currentRegion.name != atlasRegion.name)) {
						nextRegion = atlasRegion;
						nextSize.set(nextRegion.getRegionWidth() * 0.8f, nextRegion.getRegionHeight() * 0.8f);
					}
				}

			}
		}
	}

	/** Set this method to be the performing action of this actor when time passes
	 * @param delta Time in seconds since the last frame. */
	@Override
	public void act (float delta) {
		super.act(delta);
		// The else belongs to the inner if, so the strip only moves under all three conditions. A
		// tile fully off the left edge wraps right by its width less 1: at width 800, x -801
		// becomes -2, with no scrolling that frame.
		if (GameScreen.playerTop.isAirborne() && active && !GameScreen.splitScreen) if (this.getX() < -size.x) {
			System.out.println("BUGREMOVED");
			this.setX(this.getX() + size.x - 1);
			if (nextRegion != null) {
				currentRegion = nextRegion;
				nextRegion = null;
				size.set(currentRegion.getRegionWidth() * 0.8f, currentRegion.getRegionHeight() * 0.8f);
			}
		} else
			this.setX(this.getX() - ((float) GameScreen.getSetting("speed") * delta));
	}

	@Override
	public void dispose () {
		if (this.atlas != null) this.atlas.dispose();
		if (this.singleRegion != null) this.singleRegion.getTexture().dispose();
	}

	@Override
	public void draw (Batch batch, float parentAlpha) {
		if (active && !GameScreen.splitScreen) {
			Color c = batch.getColor();
			float oldAlpha = c.a;
			c.a *= 0.8f;
			batch.setColor(c);
			if (usesSingleRegion) {

				batch.draw(singleRegion, getX(), 0 + GameScreen.bottomOffset / 2, size.x, size.y);
				// A second copy is drawn once the first tile's right end is left of the play
				// area's right edge plus 10.
				if (this.getX() + size.x < GameScreen.leftOffset + GameScreen.playWidth + 10) {
					// once region overpasses limit, draw it again right after itself
					batch.draw(singleRegion, getX() + size.x, 0 + GameScreen.bottomOffset / 2, size.x, size.y);
				}
			} else {
				batch.draw(currentRegion, getX(), 0 + GameScreen.bottomOffset / 2, size.x, size.y);
				if (this.getX() + size.x < GameScreen.leftOffset + GameScreen.playWidth + 10)
					if (nextRegion == null)
						batch.draw(currentRegion, getX() + size.x, 0 + GameScreen.bottomOffset / 2, size.x, size.y);
					else
						batch.draw(nextRegion, getX() + size.x, 0 + GameScreen.bottomOffset / 2, nextSize.x, nextSize.y);
			}

			// Restores the batch color's alpha so later actors draw unfaded.
			c.a = oldAlpha;
			batch.setColor(c);
		}
	}

}
