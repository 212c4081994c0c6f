/*
 * Notifies the caller's SetCameraModeCompletionHandler, stored with its publisher, when NicoNico2
 * reports that a camera-mode change has completed.
 */
package jp.solveren.android.sdk;

import jp.solveren.android.sdk.publish.NicoNico2;

final class CameraModeCompletionNotifier implements NicoNico2.Callback {

    final NicoNicoPublisherImpl publisher;
    final NicoNicoPublisher.SetCameraModeCompletionHandler completionHandler;

    CameraModeCompletionNotifier(NicoNicoPublisherImpl p, NicoNicoPublisher.SetCameraModeCompletionHandler handler) {
        this.publisher = p;
        this.completionHandler = handler;
    }

    @Override
    public final void onComplete() {
        // Without a handler, the completion signal is simply ignored.
        if(completionHandler != null) {
            completionHandler.onComplete();
        }
    }
}
