package stubs.gpu;

import com.google.android.gles_jni.EGLSurfaceImpl;

import java.lang.reflect.Constructor;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's EGL (part of the plain GPU stand-in, there is no GPU here): one
 * display, one RGB565 configuration with depth 24 and stencil 8, contexts and window surfaces
 * that are only handles. Every call succeeds; a buffer swap paces frames at about 60 a second.
 */
@Implements(className = "com.google.android.gles_jni.EGLImpl", isInAndroidSdk = false)
public class ShadowEGLImpl {

    @Implementation
    protected long _eglGetDisplay(Object displayId) {
        return 1;
    }

    @Implementation
    protected boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
        if (majorMinor != null) {
            // Always reports EGL 1.4, whatever the display.
            majorMinor[0] = 1;
            majorMinor[1] = 4;
        }
        return true;
    }

    @Implementation
    protected boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] count) {
        // The requested attributes are ignored and only the first slot is filled, so every request
        // gets this one configuration.
        if (configs != null && size > 0) {
            try {
                Constructor<?> config = Class.forName("com.google.android.gles_jni.EGLConfigImpl").getDeclaredConstructor(long.class);
                config.setAccessible(true);
                configs[0] = (EGLConfig) config.newInstance(1L);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // Always reports one match; a null count array throws here.
        count[0] = 1;
        return true;
    }

    @Implementation
    protected boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        switch (attribute) {
            case EGL10.EGL_RED_SIZE: case EGL10.EGL_BLUE_SIZE: value[0] = 5; break;
            case EGL10.EGL_GREEN_SIZE: value[0] = 6; break;
            case EGL10.EGL_DEPTH_SIZE: value[0] = 24; break;
            case EGL10.EGL_STENCIL_SIZE: value[0] = 8; break;
            // Alpha, samples and every other attribute read as 0.
            default: value[0] = 0;
        }
        return true;
    }

    @Implementation
    protected long _eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attribs) {
        return 1;
    }

    @Implementation
    protected EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attribs) {
        return new EGLSurfaceImpl(1);
    }

    @Implementation
    protected boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        return true;
    }

    @Implementation
    protected int eglGetError() {
        return EGL10.EGL_SUCCESS;
    }

    @Implementation
    protected boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        try {
            Thread.sleep(16);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }
}
