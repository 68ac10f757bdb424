/*
 * Mutable particle state. The constructor widens its int arguments to float fields and keeps the
 * given Color by reference.
 */
package com.obrobex.game;

import com.badlogic.gdx.graphics.Color;

public final class Particle {
	public float x; // x position
	public float y; // y position
	public float radius;

	public float velocityX;
	public float velocityY;
	public float lifetime;
	public Color tint;
	public int type;

	public Particle (
		int type, int x, int y, int radius, Color tint, int velocityX, int velocityY, int lifetime) {
			this.type = type;
		this.x = x;
		this.y = y;
		this.radius = radius;
		this.tint = tint;
		this.velocityX = velocityX;
		this.velocityY = velocityY;
		this.lifetime = lifetime;
	}
}
