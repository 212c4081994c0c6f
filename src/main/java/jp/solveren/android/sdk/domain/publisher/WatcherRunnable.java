/*
 * Runs on its own thread for the life of one connection. It blocks in native_start, reports a
 * connection failure to the listener if one is set, then releases the semaphore taken by open.
 */
package jp.solveren.android.sdk.domain.publisher;

import jp.solveren.android.sdk.domain.publisher.exception.LivePublishConnectionException;
import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.NativeUtil;

final class WatcherRunnable implements Runnable {

    final RtmpPublisher publisher;

    WatcherRunnable(final RtmpPublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public final void run() {
        try {
            NativeUtil.initialize();
            this.publisher.native_start();
        } catch (LivePublishConnectionException e) {
            if (publisher.listener != null) {
                this.publisher.listener.onError(e);
            }
        }
        // Releasing lets the next open proceed and makes close treat the publisher as idle.
        this.publisher.semaphore.release();
        Logger.d(RtmpPublisher.TAG, "watcher thread was stopped");
    }
}
