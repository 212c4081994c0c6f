/*
 * Forwards a NicoNico2 completion callback to the caller's SetCameraModeCompletionHandler, kept
 * together with its publisher, once a camera-mode change has finished.
 */
package jp.solveren.android.sdk;

import jp.solveren.android.sdk.publish.NicoNico2;

final class CameraModeCompletionForwarder implements NicoNico2.Callback {

    final NicoNicoPublisherImpl publisher;
    final NicoNicoPublisher.SetCameraModeCompletionHandler completionHandler;

    CameraModeCompletionForwarder(NicoNicoPublisherImpl p, NicoNicoPublisher.SetCameraModeCompletionHandler handler) {
        this.publisher = p;
        this.completionHandler = handler;
    }

    @Override
    public final void onComplete() {
        // A null handler is accepted; the completion is then dropped silently.
        if(completionHandler != null) {
            completionHandler.onComplete();
        }
    }
}
