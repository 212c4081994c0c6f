/*
 * Runs on its own thread to report the NEED_RETRY status to the publisher's listener, which it
 * reads when run.
 */
package jp.solveren.android.sdk.domain.publisher;

final class RetryStatusNotifier implements Runnable {

    final RtmpPublisher publisher;

    RetryStatusNotifier(final RtmpPublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public final void run() {
        this.publisher.listener.onStatusChanged(LivePublisher.PublishStatus.NEED_RETRY);
    }
}
