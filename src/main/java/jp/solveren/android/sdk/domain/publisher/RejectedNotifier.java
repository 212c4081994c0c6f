package jp.solveren.android.sdk.domain.publisher;

import jp.solveren.android.sdk.domain.publisher.exception.StreamException;

/**
 * Reports a REJECTED stream error (type FINALIZED) to the listener. The publisher's listener must be
 * non-null when this runs.
 */
final class RejectedNotifier implements Runnable {
    final RtmpPublisher publisher;
    RejectedNotifier(final RtmpPublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public final void run() {
        this.publisher.listener.onStreamError(
                new StreamException("stream interrupted", StreamException.StreamErrorType.FINALIZED));
    }
}
