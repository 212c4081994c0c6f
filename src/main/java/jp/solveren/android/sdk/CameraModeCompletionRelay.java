/*
 * Relays a NicoNico2 completion callback to the caller's SetCameraModeCompletionHandler, held with
 * its publisher, when a camera-mode change finishes.
 */
package jp.solveren.android.sdk;

import jp.solveren.android.sdk.publish.NicoNico2;

final class CameraModeCompletionRelay implements NicoNico2.Callback {

    final NicoNicoPublisherImpl publisher;
    final NicoNicoPublisher.SetCameraModeCompletionHandler completionHandler;

    CameraModeCompletionRelay(NicoNicoPublisherImpl p, NicoNicoPublisher.SetCameraModeCompletionHandler handler) {
        this.publisher = p;
        this.completionHandler = handler;
    }

    @Override
    public final void onComplete() {
        // A null handler is permitted; nothing happens on completion then.
        if(completionHandler != null) {
            completionHandler.onComplete();
        }
    }
}
