/*
 * Finishes a publish session in three steps: it notifies the listener, unregisters the activity
 * lifecycle callbacks, and posts menu dismissal to the owner's handler. The lifecycleRegistered
 * flag is cleared after unregistering, so a second run does not unregister again.
 */
package jp.solveren.android.sdk.publish;

/**
 * 終了処理をメインスレッドで実行するためのラッパ。
 */
final class PublishStoppedRunnable implements Runnable {
    final PublishEventForwarder mParent;

    /**
     * インスタンスを生成する。
     *
     * @param owner 放送準備処理のオーナー
     */
    PublishStoppedRunnable(PublishEventForwarder owner) {
        mParent = owner;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public final void run() {
        // コールバック呼び出し
        if (mParent.owner.listener != null) {
            mParent.owner.listener.onFinishPublishing();
        }

        // ライフサイクルコールバックの登録解除
        if (mParent.owner.lifecycleRegistered) {
            mParent.owner.activity.getApplication().unregisterActivityLifecycleCallbacks(
                    mParent.owner.lifecycleCallbacks);
            mParent.owner.lifecycleRegistered = false;
        }

        // メニューの後始末
        mParent.owner.handler.post(new DismissMenuRunnable(this));
    }

}
