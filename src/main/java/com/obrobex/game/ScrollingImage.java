/*
 * Image that slides left at the speed setting while playerTop is airborne, and removes itself once
 * its right edge passes x=0. scored is never changed here.
 */
package com.obrobex.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class ScrollingImage extends Image {

	public boolean scored = false;

	public ScrollingImage(TextureRegion region) {
		super(region);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (GameScreen.playerTop.isAirborne()) {

			if (this.getX() < -this.getWidth()) {
				System.out.println("BUGREMOVED");
				this.remove();
			} else
				this.setX(this.getX() - ((float) GameScreen.getSetting("speed") * delta));
		}
	}

}
