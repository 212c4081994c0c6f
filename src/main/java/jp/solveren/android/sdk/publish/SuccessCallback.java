/*
 * After the asynchronous camera start finishes, turns the comment-on setting on through
 * applyAudioState, which then posts the caller's completion callback to the UI thread.
 */
package jp.solveren.android.sdk.publish;

final class SuccessCallback implements LivePublisher.StopListener {
    final PublishController owner;
    final NicoNico2.Callback callback;
    
    SuccessCallback(PublishController controller, NicoNico2.Callback callback) {
        this.owner = controller;
        this.callback = callback;
    }
    
    @Override
    public final void onStopped() {
        this.owner.applyAudioState(true, this.callback);
    }
}
