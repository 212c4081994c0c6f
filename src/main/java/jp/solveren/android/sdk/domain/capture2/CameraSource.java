/*
 * Camera capture that publishes CameraFrame payloads to a listener between open and close.
 */
package jp.solveren.android.sdk.domain.capture2;

import jp.solveren.android.sdk.domain.capture.exception.CameraException;
import jp.solveren.android.sdk.domain.event.Publisher;

public interface CameraSource extends Publisher<CameraFrame> {

    /**
     * カメラを開いてキャプチャを開始します。
     */
    void open() throws CameraException;

    /**
     * カメラを閉じてキャプチャを終了します。
     */
    void close();
}
