package jp.solveren.android.sdk.publish;

/**
 * 読み込み完了時に結果をコールバックへ通知する。
 */
final class LoadTaskCallback implements NicoNico2.ActionCallback {

    final LoadTaskRunnable mParent;

    /**
     * インスタンスを生成する。
     * @param parent 親処理
     */
    LoadTaskCallback(LoadTaskRunnable parent) {
        mParent = parent;
    }

    @Override
    public final void onAction() {
        // Success is decided by the token stored in the context, not by any argument, so the login
        // panel must store the token before calling onAction.
        if (mParent.mParent.context.getReceiverConfig().getTokenStore().hasToken()) {
            mParent.mCallback.onConnected(mParent.mParent.context.getReceiverConfig().getUserInfo());
        } else {
            mParent.mCallback.onConnectFailed();
        }
        // The popup reference is cleared after either outcome, once the callback has run.
        mParent.mParent.popup = null;
    }

}
