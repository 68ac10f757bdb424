package stubs.gpu;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for OpenGL ES 2.0 (part of the plain GPU stand-in, there is no GPU here): objects get
 * fresh ids, shaders compile and programs link, and drawing does nothing but is counted: the
 * clear colour, the textures uploaded and the draw calls, so that a run can see what is shown.
 */
@Implements(GLES20.class)
public class ShadowGLES20 {
    private static final AtomicInteger ids = new AtomicInteger();
    public static volatile float[] clearColor = new float[4];
    public static final AtomicInteger texturesUploaded = new AtomicInteger();
    public static final AtomicInteger drawCalls = new AtomicInteger();

    @Implementation
    protected static void glClearColor(float red, float green, float blue, float alpha) {
        clearColor = new float[] {red, green, blue, alpha};
    }

    @Implementation
    protected static void glTexImage2D(int target, int level, int format, int width, int height, int border, int format2, int type, Buffer pixels) {
        // Only counts the upload; the pixels are never read.
        texturesUploaded.incrementAndGet();
    }

    @Implementation
    protected static void glDrawElements(int mode, int count, int type, Buffer indices) {
        drawCalls.incrementAndGet();
    }

    @Implementation
    protected static void glDrawElements(int mode, int count, int type, int offset) {
        drawCalls.incrementAndGet();
    }

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_VERSION ? "OpenGL ES 2.0 stand-in" : "stand-in";
    }

    @Implementation
    protected static int glCreateShader(int type) {
        return ids.incrementAndGet();
    }

    @Implementation
    protected static int glCreateProgram() {
        return ids.incrementAndGet();
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int name, IntBuffer params) {
        // Only GL_COMPILE_STATUS reads 1; every other query, such as the info log length, reads 0.
        params.put(params.position(), name == GLES20.GL_COMPILE_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int name, IntBuffer params) {
        params.put(params.position(), name == GLES20.GL_LINK_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGenTextures(int n, int[] textures, int offset) {
        generate(n, textures, offset);
    }

    @Implementation
    protected static void glGenBuffers(int n, int[] buffers, int offset) {
        generate(n, buffers, offset);
    }

    private static void generate(int n, int[] out, int offset) {
        for (int i = 0; i < n; i++) {
            // One counter serves shaders, programs, textures and buffers, so ids are unique across
            // all kinds and never reused.
            out[offset + i] = ids.incrementAndGet();
        }
    }
}
