/*
 * Once the camera stop finishes, sets the comment-on setting to false through applyAudioState,
 * which reports completion to the caller's callback on the UI thread.
 */
package jp.solveren.android.sdk.publish;

final class FailureCallback implements LivePublisher.StopListener {
    final PublishController owner;
    final NicoNico2.Callback callback;
    
    FailureCallback(PublishController controller, NicoNico2.Callback callback) {
        this.owner = controller;
        this.callback = callback;
    }
    
    @Override
    public final void onStopped() {
        this.owner.applyAudioState(false, this.callback);
    }
}
