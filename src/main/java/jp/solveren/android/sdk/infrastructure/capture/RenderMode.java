/*
 * Chooses how camera preview frames are drawn; getCode's value, 1 or 2, is what gets passed to
 * native_startCameraPreviewRendering.
 */
package jp.solveren.android.sdk.infrastructure.capture;

/**
 * カメラのプレビューフレームを描画するモードです。
 */
public enum RenderMode {

    /** 画面のみ描画するモード */
    RENDER_ON_SCREEN(1),

    /** 画面に描画しつつ、キャプチャフレームをバッファとして保持するモード */
    RENDER_ON_SCREEN_AND_CAPTURED_FRAME(2);

    private final int code;

    private RenderMode(int code) {
        this.code = code;
    }

    /**
     * 数値表現を取得します。
     *
     * @return 数値表現
     */
    public final int getCode() {
        return this.code;
    }
}
