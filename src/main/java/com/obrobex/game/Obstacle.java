/*
 * Builds one rotated rectangular obstacle drawn as a textured polygon, plus a matching collision
 * Polygon and an optional filler quad that joins it to the previous obstacle. While the bird is
 * airborne, act scrolls the sprite, filler, bounds and center left together at the speed setting.
 * It tests for collision only while the obstacle spans the middle of the play area, and removes
 * itself once its right end passes x=0. A collision pauses the bird and ends the round through
 * GameScreen and the platform. Each instance draws through its own PolygonSpriteBatch using the
 * stage camera.
 */
package com.obrobex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ShortArray;

public final class Obstacle extends Actor implements Cloneable {

	private PolygonSprite sprite;
	private Polygon bounds;
	
	private PolygonSpriteBatch spriteBatch;
	private JumpingImage bird;
	
	public Vector2 center;
	private float gapOffset;
	private float offsetX;
	
	public float height;
	
	private PolygonSprite overlapSprite = null;
	private boolean passed = false;
	
	public boolean top = false;
	
	/**
	 * The caller's vertices array is overwritten in place. Its first point becomes the world
	 * position, and its first eight entries become a width by originY rectangle at local (0,0), so
	 * it must hold at least four points. Triangle indices come from the shape before this rewrite.
	 */
	public Obstacle(float[] vertices, TextureRegion textureRegion, JumpingImage bird, float originY, float width, float rotation, Obstacle slaved, boolean top) {
		EarClippingTriangulator triangulator = new EarClippingTriangulator();
		ShortArray triangleIndices = triangulator.computeTriangles(vertices);
        short[] len = triangleIndices.toArray();
		this.top = top;
        
        float oldOriginX = vertices[0];
        float oldOriginY = vertices[1];
        vertices[0] = 0;
        vertices[1] = 0;
        vertices[2] = vertices[0] + width;
        vertices[3] = vertices[1];
        vertices[4] = vertices[2];
        vertices[5] = vertices[3] + originY;
        vertices[6] = 0;
        vertices[7] = originY;
        
        PolygonRegion polyReg = new PolygonRegion(textureRegion, vertices, len);
        sprite = new PolygonSprite(polyReg);
        sprite.setPosition(oldOriginX, oldOriginY);
        // Rotation pivots on the midpoint of the left edge, and bounds uses the same origin so the
        // drawn shape and the collision shape stay aligned.
        sprite.setOrigin(vertices[0],  vertices[1] + originY/2);
        sprite.rotate(rotation);
        
        // polygon used to detect collision
        bounds = new Polygon(vertices);
        bounds.setPosition(oldOriginX, oldOriginY);
        bounds.setOrigin(vertices[0],vertices[1] + originY/2);
        bounds.rotate(rotation);
        
        float[] verts = sprite.getVertices();
        // PolygonSprite vertices hold five floats per point, so 5,6 and 10,11 are the transformed
        // bottom-right and top-right corners. With width 100, originY 40, position (300,50) and no
        // rotation, center is (400, 70-20) = (400,50).
        center = new Vector2((sprite.getVertices()[5]+sprite.getVertices()[10])/2, (sprite.getVertices()[6]+sprite.getVertices()[11])/2 - originY/2);
        
        spriteBatch = new PolygonSpriteBatch(10);
        
        this.bird = bird;
        this.height = originY;
        this.offsetX = 3.0f;
        
        // half hole offset
        this.gapOffset = (this.bird.getHeight()-(float)GameScreen.getSetting("mouthHoleHeight"))/2.0f;
        
        this.bird.updateSize();
        
        if (slaved != null) {
        	// fills the gap between the end of the previous obstacle and the start of this one
        	final float[] verticesSlave =  slaved.sprite.getVertices();
        	
        	// Quad from the previous obstacle's right edge (its corners 1 and 2) to this one's
        	// left edge (corners 0 and 3, floats 0,1 and 15,16), made relative to the previous
        	// bottom-right corner, which becomes the sprite position.
        	float[] vertsGap = { verticesSlave[5] - verticesSlave[5], verticesSlave[6] - verticesSlave[6], 
        						 verts[0] - verticesSlave[5],         verts[1] - verticesSlave[6],
        						 verts[15] - verticesSlave[5], verts[16] - verticesSlave[6],
        						 verticesSlave[10] - verticesSlave[5], verticesSlave[11] - verticesSlave[6] };
        	
    		EarClippingTriangulator gapTriangulator = new EarClippingTriangulator();
            ShortArray gapTriangleIndices = gapTriangulator.computeTriangles(vertsGap);
               
            short[] gapLen = gapTriangleIndices.toArray();
            
            PolygonRegion gapPolyReg = new PolygonRegion(textureRegion, vertsGap, gapLen);
            
            overlapSprite = new PolygonSprite(gapPolyReg);
            overlapSprite.setPosition(verticesSlave[5], verticesSlave[6]);
        }
		
	}
	
	
	/**
	 * Object.clone copies fields shallowly, so a clone shares sprite, bounds, batch and center
	 * with the original.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public void act(float delta) {
        super.act(delta);
        
        // Nothing moves or collides while the bird is grounded. Removal also disposes this
        // obstacle's own batch.
        if (bird.isAirborne()) {
        	// center.x is at the end of the polygon 
        	if (center.x < 0) {
        		System.out.println("REMOVED");
        		spriteBatch.dispose();
        		this.remove();
        	}
        	else {
                // The collision window below is open while the left x is under 49% of the play
                // width past leftOffset and the right end is beyond 51%, that is, while the
                // obstacle spans the middle.
                float centerY = bird.getY() + bird.baseHeight/2, centerX = bird.getX() + bird.baseWidth/2;
                
                // collision detection and handling
                // detect if we are close (x) enough to the obstacle
                if ((sprite.getX() < GameScreen.leftOffset + GameScreen.playWidth*0.49) && (center.x > GameScreen.leftOffset + GameScreen.playWidth*0.51)) {
                     	
            		// boundsA sits above the mouth hole and boundsB below it, both offsetX left of
            		// the bird center; boundsB drops a further 50 units.
            		bird.boundsA.setPosition(centerX-offsetX, centerY + ((float)GameScreen.getSetting("mouthHoleHeight"))/2f);
            		bird.boundsB.setPosition(centerX-offsetX, centerY - ((float)GameScreen.getSetting("mouthHoleHeight"))/2f - 50f);
            		
            		// The round also ends when an edge of the hole goes more than 20 units below 0
            		// or above the stage height. A touch in the same frame suppresses the ending,
            		// and the obstacle does not move that frame.
            		if (Intersector.overlapConvexPolygons(bounds, bird.boundsA) || Intersector.overlapConvexPolygons(bounds, bird.boundsB) ||
            		   (centerY - ((float)GameScreen.getSetting("mouthHoleHeight"))/2f < -20f) ||
            		   (centerY + ((float)GameScreen.getSetting("mouthHoleHeight"))/2f > getStage().getHeight()+20f)) {

                		if (!Gdx.input.justTouched()) {
                    		System.out.println("COLISION");
                    		bird.paused = true;
                    		GameScreen.topMode = !top;
                    		GameScreen.setScreenMode(1);
                    		GameScreen.platform.onRoundEnd();
                    	}
                    } else {
	                        // At speed 100 and delta 0.016 everything moves 1.6 units left; all
	                        // four shapes must move by the same amount to stay aligned.
	                        float newPosX = ((float)GameScreen.getSetting("speed")) * delta;
	                        sprite.translate(-newPosX, 0);
	                        center.add(-newPosX, 0);
	                        bounds.translate(-newPosX, 0);
	                        if (overlapSprite != null)
	                        overlapSprite.translate(-newPosX, 0);
                    }
                } else {
                    float newPosX = ((float)GameScreen.getSetting("speed")) * delta;
                    sprite.translate(-newPosX, 0);
                    center.add(-newPosX, 0);
                    bounds.translate(-newPosX, 0);
                    if (overlapSprite != null)
                    overlapSprite.translate(-newPosX, 0);
                    
                    // center.x + newPosX is the end position before this step, so passed latches
                    // on the first frame the left end is inside the right play edge while the
                    // right end was still beyond it. This check runs only outside the collision
                    // window.
                    if (!passed && sprite.getX() < GameScreen.leftOffset + GameScreen.playWidth && center.x + newPosX > GameScreen.leftOffset + GameScreen.playWidth) {
                        passed = true;
                        if (top) GameScreen.createLines();
                    }
                }
            
            }
        
        }
        

	}
	  
	  @Override
	  public void draw(Batch batch, float parentAlpha) {
		  super.draw(batch, parentAlpha);
		  
		  // The filler is drawn first so the main sprite covers any overlap.
		  spriteBatch.setProjectionMatrix(getStage().getCamera().combined);
	      spriteBatch.begin();
	      if (overlapSprite != null) overlapSprite.draw(spriteBatch);
	      sprite.draw(spriteBatch);
	      spriteBatch.end();
	  }
	  
	  /**
	   * Runs only if the garbage collector finalizes this instance, and only logs.
	   */
	  public void finalize() {
		  System.out.println("FINALIZED");
	  }
	
}
