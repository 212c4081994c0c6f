/*
 * Receives encoded audio frames and passes them to the shared RtmpPublisher, dropping them
 * whenever the owning RtmpLivePublisher is not publishing.
 */
package jp.solveren.android.sdk.domain.publisher;

import jp.solveren.android.sdk.domain.encode.EncodedFrame;
import jp.solveren.android.sdk.domain.event.Listener;
import jp.solveren.android.sdk.domain.event.Payload;
import jp.solveren.android.sdk.infrastructure.Logger;

final class AudioFrameCallback implements Listener {

    final RtmpLivePublisher publisher;

    AudioFrameCallback(final RtmpLivePublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public final void onEvent(final Payload p) {
        final EncodedFrame encodedFrame = (EncodedFrame) p;
        // Locks the same monitor as start and stop, so a frame is never sent while the connection
        // is being opened or closed.
        synchronized (this.publisher) {
            if (!this.publisher.publishing) {
                return;
            }
            // A 2-byte payload at timestamp 0 is taken as the AAC specific config and sent as
            // that, not as a frame.
            if (encodedFrame.getData().length == 2 && encodedFrame.getTimestamp() == 0) {
                this.publisher.rtmpPublisher.sendAacSpecificConfig(encodedFrame.getData());
                Logger.d(RtmpLivePublisher.TAG, "AAC audio specific config sent.");
                return;
            }
            this.publisher.rtmpPublisher.sendAacFrame(encodedFrame.getData(),
                    encodedFrame.getTimestamp());
        }
    }
}
