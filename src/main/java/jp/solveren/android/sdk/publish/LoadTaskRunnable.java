/*
 * Opens the controller's panel with a LoadTaskCallback that wraps this object. That gives the
 * callback access to both the controller and the ConnectListener that receives the connection
 * result.
 */
package jp.solveren.android.sdk.publish;

/**
 * タスクの読み込みを実行し、結果をコールバックへ渡す。
 */
final class LoadTaskRunnable implements Runnable {

    final PublishController mParent;
    final NicoNico2.ConnectListener mCallback;

    /**
     * インスタンスを生成する。
     *
     * @param parent 親処理
     * @param callback コールバック
     */
    LoadTaskRunnable(PublishController parent, NicoNico2.ConnectListener callback) {
        mParent = parent;
        mCallback = callback;
    }

    @Override
    public final void run() {
        mParent.showPanel(new LoadTaskCallback(this));
    }

}
