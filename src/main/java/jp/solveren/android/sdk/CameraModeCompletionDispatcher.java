/*
 * Passes a NicoNico2 completion signal on to the SetCameraModeCompletionHandler given with its
 * publisher, so the end of a camera-mode change reaches the caller.
 */
package jp.solveren.android.sdk;

import jp.solveren.android.sdk.publish.NicoNico2;

final class CameraModeCompletionDispatcher implements NicoNico2.Callback {

    final NicoNicoPublisherImpl publisher;
    final NicoNicoPublisher.SetCameraModeCompletionHandler completionHandler;

    CameraModeCompletionDispatcher(NicoNicoPublisherImpl p, NicoNicoPublisher.SetCameraModeCompletionHandler handler) {
        this.publisher = p;
        this.completionHandler = handler;
    }

    @Override
    public final void onComplete() {
        // When no handler was supplied, the completion is ignored instead of failing.
        if(completionHandler != null) {
            completionHandler.onComplete();
        }
    }
}
