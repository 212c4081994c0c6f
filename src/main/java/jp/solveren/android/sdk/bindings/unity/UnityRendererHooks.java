/*
 * Connects Unity's render loop to screen capture and the sprite overlay. setup installs a native
 * render-function hook only for Unity versions below 5.0 and marks render state as pending. The
 * next onEndDraw or onAfterSwapBuffers then runs initRenderState, which logs the GPU name and
 * sizes ScreenGrabberService and SpriteEngine. After that each frame hook renders or captures a
 * frame and updates sprites, while onScreenSizeChange resizes both services directly.
 */
package jp.solveren.android.sdk.bindings.unity;

import android.app.Activity;
import android.opengl.GLES20;

import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.capture.ScreenGrabberService;
import jp.solveren.android.sdk.infrastructure.render.SpriteEngine;
import jp.solveren.android.sdk.publish.NicoNico2;

/**
 * Unityから使用されるレンダラフックAPI。
 * JNIとの連携が必要なので注意。
 */
public class UnityRendererHooks {

    private Activity activity;

    private int screenWidth, screenHeight;
    private int renderWidth, renderHeight;
    private float unityVersion;

    /**
     * Set by setup and cleared by initRenderState; while it is true, onBeforeSwapBuffers does
     * nothing.
     */
    private boolean pendingSetup;
    
    private static final String logTag = UnityRendererHooks.class.getCanonicalName();

    private native boolean native_setup();
    private native boolean native_terminate();

    /**
     * レンダラフックのコンストラクタ
     *
     * @param activity   Unityへの参照。
     * @param unityVersion Unityのバージョン
     * @param width      描画ウィンドウの幅
     * @param height     描画ウィンドウの高さ
     * @param renderTextureWidth  レンダーテクスチャの幅
     * @param renderTextureHeight レンダーテクスチャの高さ
     */
    public UnityRendererHooks(final Activity activity, float unityVersion, int width, int height, int renderTextureWidth, int renderTextureHeight) {
        this.activity = activity;
        this.unityVersion = unityVersion;
        this.screenWidth = width;
        this.screenHeight = height;
        this.renderWidth = renderTextureWidth;
        this.renderHeight = renderTextureHeight;

        Logger.d(logTag, "Unity Version = " + unityVersion);
        Logger.d(logTag, "Screen width = " + width + ", height = " + height);
    }

    /**
     * スクリーン描画情報が変わった時に呼ばれる。
     * 
     * @param width 描画ウィンドウの幅
     * @param height 描画ウィンドウの高さ
     * @param renderTextureWidth レンダーテクスチャの幅
     * @param renderTextureHeight レンダーテクスチャの高さ
     */
    public void onScreenSizeChange(int width, int height, int renderTextureWidth, int renderTextureHeight) {
        this.screenWidth = width;
        this.screenHeight = height;
        this.renderWidth = renderTextureWidth;
        this.renderHeight = renderTextureHeight;

        ScreenGrabberService.setCameraSize(renderTextureWidth, renderTextureHeight, width, height);
        SpriteEngine.init(renderTextureWidth, renderTextureHeight, width, height);
    }

    /**
     * 描画終了時に呼ばれる。
     */
    public void onEndDraw() {
        // Without an Activity no frame work happens, not even the pending initialisation.
        if (activity == null) {
            return;
        }
        if (pendingSetup) {
            initRenderState();
        }
        // Renders and then captures in one call, while the swap-buffer hooks split rendering and
        // capture.
        ScreenGrabberService.renderFrame();
        ScreenGrabberService.captureFrame();
        SpriteEngine.update();
    }
    
    /**
     * スワップバッファする間際、最後の描画が終わったときに呼ばれる。
     * @return ScreenGrabberService.renderFrame()の戻り値
     */
    public int onAfterSwapBuffers() {
        // Unlike onEndDraw, this path does not check for an Activity before initialising.
        if (pendingSetup) {
            initRenderState();
        }
        return ScreenGrabberService.renderFrame();
    }

    /**
     * レンダラが一時停止する時に呼ばれる。
     */
    public void onPause() {
        Logger.d(logTag, "Unity Renderer Hook Paused");
        ScreenGrabberService.shutdown();
    }

    /**
     * スワップバッファする間際、最後の描画が終わったタイミングにスクリーンをキャプチャするためのメソッド。
     */
    public void onBeforeSwapBuffers() {
        // Capture is skipped until onEndDraw or onAfterSwapBuffers has run the initialisation that
        // sizes the services.
        if (pendingSetup) {
            return;
        }
        ScreenGrabberService.captureFrame();
        SpriteEngine.update();
    }

    private void initRenderState() {
        // glGetString needs a current GL context, so this query runs inside a draw callback rather
        // than in setup.
        final String renderer = GLES20.glGetString(GLES20.GL_RENDERER);
        Logger.d(logTag, "Current device GPU name = " + renderer);

        NicoNico2.log(renderer);

        // Uses the most recently stored sizes, so a size change that arrives before initialisation
        // still takes effect.
        ScreenGrabberService.setCameraSize(renderWidth, renderHeight, screenWidth, screenHeight);
        SpriteEngine.init(renderWidth, renderHeight, screenWidth, screenHeight);
        pendingSetup = false;
    }

    /**
     * Unity RenderFunctionのフックを行う。
     */
    public void setup() {
        // Versions from 5.0 up only log here, but the pending flag is still set for both branches.
        if (unityVersion < 5.0f) {
            Logger.d(logTag, "Unity Render Function Hook");
            native_setup();
        } else {
            Logger.d(logTag, "Unity Render Camera Hook");
        }
        pendingSetup = true;
    }

    /**
     * Unity RenderFunctionの後始末を行う。
     */
    public void terminate() {
        // Called for every Unity version, even when setup installed no native hook.
        native_terminate();
    }
}
