/*
 * Runs on its own thread to tell the publisher's listener, read when run, that the connection is
 * up.
 */
package jp.solveren.android.sdk.domain.publisher;

final class ConnectedNotifier implements Runnable {

    final RtmpPublisher publisher;

    ConnectedNotifier(final RtmpPublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public final void run() {
        this.publisher.listener.onConnected();
    }
}
