/*
 * Draws a RemoteTexture stretched to a size fixed at construction, so a texture downloaded later
 * is scaled to the fallback's dimensions.
 */
package com.obrobex.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class RemoteTextureActor extends Actor {
	
	RemoteTexture remoteTexture;
	
	public RemoteTextureActor(RemoteTexture remoteTexture) {
		this.remoteTexture = remoteTexture;
		setSize(remoteTexture.getTexture().getWidth(), remoteTexture.getTexture().getHeight());
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(remoteTexture.getTexture(), getX(), getY(),getWidth(),getHeight());
	}

}
