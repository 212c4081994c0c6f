package jp.solveren.android.sdk.publish;

/**
 * 終了処理をメインスレッドで実行するためのラッパ。
 */
final class StopRunnable2 implements Runnable {
    final PublishOwner mParent;

    /**
     * インスタンスを生成する。
     *
     * @param owner 放送準備処理のオーナー
     */
    StopRunnable2(PublishOwner owner) {
        mParent = owner;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public final void run() {
        // コールバック呼び出し
        if (mParent.context.listener != null) {
            mParent.context.listener.onStop();
        }

        // ライフサイクルコールバックの登録解除
        if (mParent.context.lifecycleRegistered) {
            mParent.context.activity.getApplication().unregisterActivityLifecycleCallbacks(
                    mParent.context.lifecycleCallbacks);
            mParent.context.lifecycleRegistered = false;
        }

        // メニューの後始末
        mParent.context.handler.post(new DismissMenuRunnable(this));
    }

}
