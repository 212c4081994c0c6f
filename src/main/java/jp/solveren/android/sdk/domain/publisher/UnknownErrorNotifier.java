package jp.solveren.android.sdk.domain.publisher;

import jp.solveren.android.sdk.domain.publisher.exception.StreamException;

/**
 * Reports an UNKNOWN stream error (type FATAL), worded as a disconnect, to the listener. The publisher's
 * listener must be non-null.
 */
final class UnknownErrorNotifier implements Runnable {
    final RtmpPublisher publisher;
    UnknownErrorNotifier(final RtmpPublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public final void run() {
        this.publisher.listener.onStreamError(
                new StreamException("stream disconnected", StreamException.StreamErrorType.FATAL));
    }
}
