/*
 * Delivers an error message from stopping a publish session to the owner's listener when run. If
 * no listener is set at that moment, the message is dropped.
 */
package jp.solveren.android.sdk.publish;

/**
 * メッセージをメインスレッドでリスナーに通知するためのラッパ。
 */
final class PublishStopErrorRunnable implements Runnable {
    final PublishEventForwarder mParent;
    final String mMessage;

    /**
     * インスタンスを生成する。
     *
     * @param owner    放送準備処理のオーナー
     * @param message メッセージ
     */
    PublishStopErrorRunnable(PublishEventForwarder owner, String message) {
        mParent = owner;
        mMessage = message;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public final void run() {
        // コールバック実行
        if (mParent.owner.listener != null) {
            mParent.owner.listener.onStopPublishingError(mMessage);
        }
    }
}
