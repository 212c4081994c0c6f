package jp.solveren.android.sdk.infrastructure.capture;

/**
 * フレーム取得完了時に通知を受け取るためのリスナです。
 */
public interface FrameListener {

    /**
     * フレームの取得完了時に呼び出されます。
     *
     * @param frame 取得したフレーム
     */
    void onFrame(CapturedFrame frame);

    /**
     * ネイティブ側の初期化に失敗したことを通知する
     */
    void onError();
}
