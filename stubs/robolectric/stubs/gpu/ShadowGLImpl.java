package stubs.gpu;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the device's GL10 object (part of the plain GPU stand-in): it names itself. */
@Implements(className = "com.google.android.gles_jni.GLImpl", isInAndroidSdk = false)
public class ShadowGLImpl {

    @Implementation
    protected String glGetString(int name) {
        // Gives the same strings as the GLES20 shadow.
        return ShadowGLES20.glGetString(name);
    }
}
