/*
 * Runs on its own thread to report the BUSY status to the publisher's listener, which it reads
 * when run.
 */
package jp.solveren.android.sdk.domain.publisher;

final class BusyStatusNotifier implements Runnable {

    final RtmpPublisher publisher;

    BusyStatusNotifier(final RtmpPublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public final void run() {
        this.publisher.listener.onStatusChanged(LivePublisher.PublishStatus.BUSY);
    }
}
