package jp.solveren.android.sdk.domain.capture;

import jp.solveren.android.sdk.domain.capture2.CameraFrame;
import jp.solveren.android.sdk.domain.event.Listener;
import jp.solveren.android.sdk.domain.event.Publisher;
import jp.solveren.android.sdk.infrastructure.capture.RenderMode;

/**
 * スクリーンキャプチャの制御を行う。
 */
public interface ScreenCapturer extends Listener<CameraFrame>,
        Publisher<VideoFrame> {

    /**
     * スクリーンキャプチャを開始する。
     */
    void start();

    /**
     * スクリーンキャプチャを開始する。縦サイズを指定できる。
     * 
     * @param height 縦幅。
     */
    void startWithHeight(int height);

    /**
     * フレームのキャプチャを開始する。
     * 
     * @param mode 表示モード。
     */
    void startCapture(RenderMode mode);

    /**
     * フレームキャプチャを解放する。
     */
    void release();

    /**
     * フレームのキャプチャを停止する。
     */
    void stop();

    /**
     * フレームのキャプチャ中かを返す。
     * 
     * @return 処理中の場合{@code true}。
     */
    boolean isCapturing();
}
