/*
 * When run, calls onSuccess on the listener stored in the ServiceCallback it was built with, on
 * whichever thread runs it.
 */
package jp.solveren.android.sdk.publish;

final class PlayerRunnable implements Runnable {
    final ServiceCallback serviceCallback;

    PlayerRunnable(final ServiceCallback serviceCallback) {
        this.serviceCallback = serviceCallback;
    }

    @Override
    public final void run() {
        this.serviceCallback.listener.onSuccess();
    }
}
