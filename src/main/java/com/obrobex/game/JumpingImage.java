/*
 * Player image that falls under GRAVITY and is pushed up by jump. Each frame it moves linkedImage
 * and linkedItem by the same vertical step. The first jump starts the falling. While paused is
 * set, both motion and timeElapsed stop. boundsA and boundsB are 1 by 50 rectangles held as
 * polygons at the local origin.
 */
package com.obrobex.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class JumpingImage extends Image
{

    // Velocity
    private Vector2 velocity = new Vector2(0, 0);
    public Polygon boundsA;
    public Polygon boundsB;
    /**
     * Field initializers run after super(...) returns, so these read the size and scale the Image
     * constructor left. updateSize must be called again after any resize or rescale.
     */
    public float baseWidth = this.getWidth() * this.getScaleX();
    public float baseHeight = this.getHeight() * this.getScaleY();
    Image linkedImage;
    public PolygonActor linkedItem;
    float timeElapsed = 0f;
    boolean paused = false;
    boolean falling = false;
    // set by the first jump of a round: the level must restart before the next round
    boolean active = false;

    public JumpingImage(TextureRegion[] textures, Image linkedImage, PolygonActor linkedItem) {

        super(textures[0]);
        Rectangle boundsA_r = new Rectangle(0f, 0f, 1f, 50f);
        boundsA = new Polygon(new float[]{0, 0, boundsA_r.width, 0, boundsA_r.width, boundsA_r.height, 0, boundsA_r.height});

        Rectangle boundsB_r = new Rectangle(0f, 0f, 1f, 50f);
        boundsB = new Polygon(new float[]{0, 0, boundsB_r.width, 0, boundsB_r.width, boundsB_r.height, 0, boundsB_r.height});

        this.linkedImage = linkedImage;
        this.linkedItem = linkedItem;

    }

    public void updateSize() {
        baseWidth = this.getWidth() * this.getScaleX();
        baseHeight = this.getHeight() * this.getScaleY();
    }

    @Override
    public void act(float dt) {

        super.act(dt);

        if (!paused) {

            if (falling) {
                // Accelerate downwards
                if (velocity.y > ((Vector2) GameScreen.getSetting("GRAVITY")).y) {
                    velocity.add(((Vector2) GameScreen.getSetting("GRAVITY")).cpy().scl(dt));
                }

                // Cap downwards speed
                if (velocity.y < ((Vector2) GameScreen.getSetting("GRAVITY")).y) {
                    velocity.y = ((Vector2) GameScreen.getSetting("GRAVITY")).y;
                }

                // Move vertically
                this.setY(this.getY() + velocity.cpy().scl(dt).y);
                // cpy() leaves velocity unchanged; all three actors move by the same velocity.y *
                // dt.
                linkedImage.setY(linkedImage.getY() + velocity.cpy().scl(dt).y);
                linkedItem.setY(linkedItem.getY() + velocity.cpy().scl(dt).y);
            }

            // Increase total elapsed time by delta time
            this.timeElapsed += dt;
        }
    }

    public void jump() {
        if (!falling) {
            falling = true;
            active = true;
        }
        // While paused, a jump only sets the flags: no speed is applied and no food is eaten.
        if (!paused) {

            // getSetting returns an Object, so the value must be a Float for this cast to unbox.
            velocity.y = (float) GameScreen.getSetting("jumpSpeed");
            GameScreen.eatFood();
        }
    }

    public boolean isAirborne() {

        return falling && !paused;
    }
}
