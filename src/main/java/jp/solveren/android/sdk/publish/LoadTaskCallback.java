package jp.solveren.android.sdk.publish;

/**
 * 読み込み完了時に結果をコールバックへ通知する。
 */
final class LoadTaskCallback implements PublishCallbacks.ActionCallback {

    final LoadTaskRunnable mParent;

    /**
     * インスタンスを生成する。
     * @param parent 親処理
     */
    LoadTaskCallback(LoadTaskRunnable parent) {
        mParent = parent;
    }

    @Override
    public final void onComplete() {
        // Success is decided by the status stored in the context, not by any argument, so loadTask
        // must store the result before calling onComplete.
        if (mParent.mParent.context.getResult().getStatus().isSucceeded()) {
            mParent.mCallback.onSuccess(mParent.mParent.context.getResult().getData());
        } else {
            mParent.mCallback.onFailure();
        }
        // The popup reference is cleared after either outcome, once the callback has run.
        mParent.mParent.popup = null;
    }

}
