/*
 * Refreshes the menu state, then forwards the elapsed and total times to onElapsedTimeUpdated when
 * a listener is set. It is posted by PublishEventForwarder.onProgress with its progress and
 * duration.
 */
package jp.solveren.android.sdk.publish;

final class TimeUpdateRunnable implements Runnable {
    final PublishEventForwarder owner;
    final long current;
    final long total;

    TimeUpdateRunnable(PublishEventForwarder owner, long current, long total) {
        this.owner = owner;
        this.current = current;
        this.total = total;
    }

    @Override
    public final void run() {
        owner.owner.refreshMenuState();

        if (owner.owner.listener != null) {
            owner.owner.listener.onElapsedTimeUpdated(current, total);
        }
    }
}
