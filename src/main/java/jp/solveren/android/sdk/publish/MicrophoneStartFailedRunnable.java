/*
 * Holds a microphone-session failure message and, when run, hands it to the owner's listener. The
 * listener is looked up at run time, not at construction, so a listener cleared before then is
 * skipped without error.
 */
package jp.solveren.android.sdk.publish;

/**
 * メッセージをメインスレッドでリスナーに通知するためのラッパ。
 */
final class MicrophoneStartFailedRunnable implements Runnable {
    final PublishEventForwarder mParent;
    final String mMessage;

    /**
     * インスタンスを生成する。
     *
     * @param parent   放送準備処理のオーナー
     * @param message メッセージ
     */
    MicrophoneStartFailedRunnable(PublishEventForwarder parent, String message) {
        mParent = parent;
        mMessage = message;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public final void run() {
        // コールバック実行
        if (mParent.owner.listener != null) {
            mParent.owner.listener.onStartMicrophoneSessionFailed(mMessage);
        }
    }
}
