/*
 * Carries a camera-session failure message so it can be posted and later passed to the owner's
 * listener. The listener is checked when run executes, so one removed after posting is simply
 * skipped.
 */
package jp.solveren.android.sdk.publish;

/**
 * メッセージをメインスレッドでリスナーに通知するためのラッパ。
 */
final class CameraStartFailedRunnable implements Runnable {
    final PublishEventForwarder mParent;
    final String mMessage;

    /**
     * インスタンスを生成する。
     *
     * @param owner    放送準備処理のオーナー
     * @param message メッセージ
     */
    CameraStartFailedRunnable(PublishEventForwarder owner, String message) {
        mParent = owner;
        mMessage = message;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public final void run() {
        // コールバック呼出し
        if (mParent.owner.listener != null) {
            mParent.owner.listener.onStartCameraSessionFailed(mMessage);
        }
    }
}
