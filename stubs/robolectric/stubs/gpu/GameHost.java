package stubs.gpu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Android host stand-in: builds a libGDX activity under Robolectric and creates its GL surface,
 * so that libGDX's own render thread calls the game's create() and render(); touches are
 * MotionEvents dispatched to the game's view, in screen pixels with y downwards.
 */
public final class GameHost {
    public static final int WIDTH = 800;
    public static final int HEIGHT = 480;

    private GameHost() {
    }

    private static volatile Throwable renderFailure;

    public static <T extends Activity> ActivityController<T> start(Class<T> activity) {
        renderFailure = null;
        // Replaces the process-wide default handler, so a failure on the render thread is kept for
        // waitFor and stop to rethrow instead of only ending that thread.
        Thread.setDefaultUncaughtExceptionHandler((thread, failure) -> {
            failure.printStackTrace();
            renderFailure = failure;
        });
        ActivityController<T> controller = Robolectric.buildActivity(activity).setup();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view()).getFakeSurfaceHolder();
        // Unlike on a device, no window system makes the surface: its callbacks are called here by
        // hand, and its size is fixed at 800 by 480 in RGB565.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.RGB_565, WIDTH, HEIGHT);
        frames(3);
        return controller;
    }

    public static void stop(ActivityController<?> controller) {
        if (renderFailure != null) {
            // a dead render thread can't pause: libGDX would wait for it for ever
            throw new AssertionError("the game failed", renderFailure);
        }
        controller.get().finish();
        controller.pause().stop().destroy();
    }

    public static View view() {
        return ((AndroidGraphics) Gdx.graphics).getView();
    }

    /** Runs the UI thread's posted work and waits, a frame at a time, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (renderFailure != null) {
                throw new AssertionError("the game failed", renderFailure);
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the game did not get there in 10 seconds");
            }
            shadowOf(Looper.getMainLooper()).idle();
            frames(1);
        }
    }

    /** Runs the work on the render thread, between frames, and returns its result. */
    public static <T> T onRenderThread(Callable<T> work) {
        FutureTask<T> task = new FutureTask<T>(work);
        Gdx.app.postRunnable(task);
        try {
            return task.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the render thread draw about this many frames. */
    public static void frames(int count) {
        long last = Gdx.graphics.getFrameId() + count;
        long end = System.currentTimeMillis() + 10000;
        // Gives up silently after 10 seconds, unlike waitFor, which throws.
        while (Gdx.graphics.getFrameId() < last && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** A finger down and up at a point of the screen, y downwards, with frames between. */
    public static void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(2);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(2);
    }

    /** Taps the middle of the visible actor on a libGDX stage that has this name, or this text on it. */
    public static void tap(Stage stage, String nameOrText) {
        tap(stage.getRoot(), nameOrText);
    }

    public static void tap(Group group, String nameOrText) {
        // as a user waits for what was just shown to be laid out, and a dialog to finish showing or hiding
        frames(2);
        waitFor(() -> onRenderThread(() -> {
            for (Actor actor : group.getStage().getActors()) {
                if (actor instanceof Dialog && actor.hasActions()) {
                    return false;
                }
            }
            return true;
        }));
        Vector2 point = onRenderThread(() -> {
            Actor actor = find(group, nameOrText);
            if (actor == null) {
                throw new AssertionError("no " + nameOrText + " is shown");
            }
            return actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        });
        tap(point.x, point.y);
    }

    public static Actor find(Group group, String nameOrText) {
        for (Actor actor : group.getChildren()) {
            if (!actor.isVisible()) {
                continue;
            }
            if (nameOrText.equals(actor.getName())
                    || actor instanceof TextButton && nameOrText.equals(((TextButton) actor).getText().toString())) {
                return actor;
            }
            Actor found = actor instanceof Group ? find((Group) actor, nameOrText) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // One pointer with meta state 0, and each event takes its own time as its down time, so an
        // up's down time does not match its down as it would on a device.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view().dispatchTouchEvent(event);
        event.recycle();
    }
}
