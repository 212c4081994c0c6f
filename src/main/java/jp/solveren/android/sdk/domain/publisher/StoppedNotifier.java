/*
 * Runs on its own thread to tell the publisher's listener, read when run, that publishing stopped.
 */
package jp.solveren.android.sdk.domain.publisher;

final class StoppedNotifier implements Runnable {

    final RtmpPublisher publisher;

    StoppedNotifier(final RtmpPublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public final void run() {
        this.publisher.listener.onStopped();
    }
}
