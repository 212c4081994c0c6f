package jp.solveren.android.sdk.bindings.android;

import android.opengl.GLES20;

import jp.solveren.android.sdk.infrastructure.capture.ScreenGrabberService;
import jp.solveren.android.sdk.infrastructure.render.SpriteEngine;
import jp.solveren.android.sdk.publish.NicoNico2;

/**
 * レンダラフック（Unity以外のGLアプリ用）。GLスレッドから、GLコンテキストが有効な状態で呼ぶ。
 */
public class NicoRendererHooks {

    /**
     * The GPU name is read here, where the GL context is current; the support check needs it.
     */
    public static void onSurfaceCreated(int width, int height) {
        NicoNico2.log(GLES20.glGetString(GLES20.GL_RENDERER));
        // The size setup is shared with onSurfaceChanged, so a new surface gets the same setup as
        // a resized one.
        onSurfaceChanged(width, height);
    }

    /**
     * The capture and the comment sprites both follow the new surface size.
     */
    public static void onSurfaceChanged(int width, int height) {
        ScreenGrabberService.setCameraSize(width, height, width, height);
        SpriteEngine.init(width, height, width, height);
    }

    public static void onDrawFrameBegin() {
        ScreenGrabberService.renderFrame();
    }

    public static void onDrawFrameEnd() {
        // The capture runs after the app has drawn the frame, and the comment sprites are updated
        // after the capture.
        ScreenGrabberService.captureFrame();
        SpriteEngine.update();
    }

    public static void onPause() {
        // Capture is shut down on pause, since the GL context may be lost while the app is paused.
        ScreenGrabberService.shutdown();
    }
}
