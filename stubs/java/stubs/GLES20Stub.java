package stubs;

import android.opengl.GLES20;

import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the answers a device's OpenGL ES 2.0 driver gives, which Robolectric's GLES20 lacks
 * (a Robolectric shadow, registered in src/test/resources/robolectric.properties): a renderer
 * name, fresh object names, shaders and programs that compile and link, and a maximum texture
 * size of 2048. Every other GL call stays the no-op that Robolectric makes of it; nothing is
 * drawn.
 */
@Implements(GLES20.class)
public class GLES20Stub {

    private static final AtomicInteger names = new AtomicInteger();

    private static void generate(int n, int[] ids, int offset) {
        for (int i = 0; i < n; i++) {
            ids[offset + i] = names.incrementAndGet();
        }
    }

    @Implementation
    protected static void glGenTextures(int n, int[] textures, int offset) {
        generate(n, textures, offset);
    }

    @Implementation
    protected static void glGenBuffers(int n, int[] buffers, int offset) {
        generate(n, buffers, offset);
    }

    @Implementation
    protected static int glCreateShader(int type) {
        return names.incrementAndGet();
    }

    @Implementation
    protected static int glCreateProgram() {
        return names.incrementAndGet();
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, int[] params, int offset) {
        // Every pname reads GL_TRUE here, not only status queries; a driver answers
        // GL_INFO_LOG_LENGTH with the log's length.
        params[offset] = GLES20.GL_TRUE;
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, int[] params, int offset) {
        params[offset] = GLES20.GL_TRUE;
    }

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_RENDERER ? "GLES20 stand-in" : "";
    }

    @Implementation
    protected static void glGetIntegerv(int pname, int[] params, int offset) {
        if (pname == GLES20.GL_MAX_TEXTURE_SIZE) {
            params[offset] = 2048;
        }
    }
}
