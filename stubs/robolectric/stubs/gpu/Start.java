package stubs.gpu;

import com.badlogic.gdx.Gdx;
import com.fennerex.eatthelinetwo.MainActivity;
import com.jalnetor.game.AndroidLauncher;
import com.obrobex.game.GameScreen;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts a program of this project under Robolectric, the Android host stand-in, with its GL
 * surface created, lets it render for -Dseconds (3 by default) and prints what it shows each
 * second. Run it with mvn test -Dtest='Start#mainActivity' (or Start#androidLauncher).
 */
@RunWith(GlRunner.class)
public class Start {

    @Test
    public void mainActivity() {
        run(MainActivity.class, () -> "screen mode " + GameScreen.screenMode + " (0 playing, 1 menu, 2 shop), score "
                + GameScreen.countLabel.getText() + ", food " + GameScreen.foodLabel.getText()
                + ", best " + GameScreen.platform.getBestScore());
    }

    @Test
    public void androidLauncher() {
        run(AndroidLauncher.class, () -> "clear colour " + Arrays.toString(ShadowGLES20.clearColor) + ", textures uploaded "
                + ShadowGLES20.texturesUploaded + ", draw calls " + ShadowGLES20.drawCalls);
    }

    private static void run(Class<? extends android.app.Activity> program, java.util.function.Supplier<String> shown) {
        ActivityController<?> controller = GameHost.start(program);
        // A frame id above 1 means at least two frames have been drawn, so create() and render()
        // have run.
        GameHost.waitFor(() -> Gdx.graphics.getFrameId() > 1);
        for (int second = 0; second < Integer.getInteger("seconds", 3); second++) {
            // At the 16 ms swap pacing, 60 frames take about one second.
            GameHost.frames(60);
            GameHost.waitFor(() -> true);
            System.out.println(program.getSimpleName() + ": frame " + Gdx.graphics.getFrameId() + ", " + shown.get());
        }
        GameHost.stop(controller);
    }
}
