/*
 * Bridges a NicoNico2 completion callback to the caller's SetCameraModeCompletionHandler, stored
 * with its publisher, so a finished camera-mode change reaches that handler.
 */
package jp.solveren.android.sdk;

import jp.solveren.android.sdk.publish.NicoNico2;

final class CameraModeCompletionCallback implements NicoNico2.Callback {

    final NicoNicoPublisherImpl publisher;
    final NicoNicoPublisher.SetCameraModeCompletionHandler completionHandler;

    CameraModeCompletionCallback(NicoNicoPublisherImpl p, NicoNicoPublisher.SetCameraModeCompletionHandler handler) {
        this.publisher = p;
        this.completionHandler = handler;
    }

    @Override
    public final void onComplete() {
        // A null handler is allowed; the completion is then dropped silently.
        if(completionHandler != null) {
            completionHandler.onComplete();
        }
    }
}
