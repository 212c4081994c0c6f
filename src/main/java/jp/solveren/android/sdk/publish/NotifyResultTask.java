/*
 * Calls the callback's onComplete; applyAudioState hands it to runOnUiThread so completion is
 * reported on the UI thread.
 */
package jp.solveren.android.sdk.publish;

final class NotifyResultTask implements Runnable {
    final PublishController owner;
    final NicoNico2.Callback callback;
    
    NotifyResultTask(PublishController controller, NicoNico2.Callback callback) {
        this.owner = controller;
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        this.callback.onComplete();
    }
}
