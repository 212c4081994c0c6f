package jp.solveren.android.sdk.domain.publisher;

import jp.solveren.android.sdk.domain.publisher.exception.StreamException;

/**
 * Reports an INVALID_TICKET stream error (type RETRY) to the listener. The publisher's listener must be
 * non-null when this runs.
 */
final class InvalidTicketNotifier implements Runnable {
    final RtmpPublisher publisher;
    InvalidTicketNotifier(final RtmpPublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public final void run() {
        this.publisher.listener.onStreamError(
                new StreamException("stream interrupted", StreamException.StreamErrorType.RETRY));
    }
}
