/*
 * Creates a GL texture name for the external-image target and a SurfaceTexture that streams into
 * it, and frees both in release. The constructor and release both issue GL calls, so they need a
 * current GL context on the calling thread.
 */
package jp.solveren.android.sdk.infrastructure.opengl;

import android.graphics.SurfaceTexture;

import static android.opengl.GLES11Ext.GL_TEXTURE_BINDING_EXTERNAL_OES;
import static android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
import static android.opengl.GLES20.GL_LINEAR;
import static android.opengl.GLES20.GL_TEXTURE_MAG_FILTER;
import static android.opengl.GLES20.GL_TEXTURE_MIN_FILTER;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glDeleteTextures;
import static android.opengl.GLES20.glGenTextures;
import static android.opengl.GLES20.glGetIntegerv;
import static android.opengl.GLES20.glTexParameterf;

public final class ExternalTexture {

    private SurfaceTexture surfaceTexture;

    private int[] textureId = new int[1];

    public ExternalTexture() {
        int[] old = new int[1];

        glGenTextures(1, textureId, 0);
        // The previous external binding is saved here and rebound after filtering is set, so the
        // caller's GL state is left as it was.
        glGetIntegerv(GL_TEXTURE_BINDING_EXTERNAL_OES, old, 0);
        glBindTexture(GL_TEXTURE_EXTERNAL_OES, textureId[0]);
        glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        glBindTexture(GL_TEXTURE_EXTERNAL_OES, old[0]);

        surfaceTexture = new SurfaceTexture(textureId[0]);
    }

    public final SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public final void release() {
        // Fields are nulled after freeing, so a second release does nothing and getSurfaceTexture
        // then returns null.
        if (surfaceTexture != null) {
            surfaceTexture.detachFromGLContext();
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (textureId != null) {
            glDeleteTextures(1, textureId, 0);
            textureId = null;
        }
    }
}
