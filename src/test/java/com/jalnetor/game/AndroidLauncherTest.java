/*
 * Starts AndroidLauncher under the GL stubs and checks ClearScreenGame's frames. Once its texture
 * is loaded at 256 wide, five more frames must add at least four draw calls. The last clear color
 * must be opaque red. The stubbed GLES20 counts the draws and keeps the clear color.
 */
package com.jalnetor.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import stubs.gpu.GameHost;
import stubs.gpu.GlRunner;
import stubs.gpu.ShadowGLES20;

@RunWith(GlRunner.class)
public class AndroidLauncherTest {

    @Test
    public void eachFrameClearsToRedAndDrawsTheTexture() {
        ActivityController<AndroidLauncher> app = GameHost.start(AndroidLauncher.class);
        ClearScreenGame game = (ClearScreenGame) Gdx.app.getApplicationListener();
        GameHost.waitFor(() -> game.texture != null);
        assertEquals(256, game.texture.getWidth());
        int draws = ShadowGLES20.drawCalls.get();
        GameHost.frames(5);
        assertTrue(ShadowGLES20.drawCalls.get() >= draws + 4);
        assertArrayEquals(new float[] {1, 0, 0, 1}, ShadowGLES20.clearColor, 0);
        GameHost.stop(app);
    }
}
