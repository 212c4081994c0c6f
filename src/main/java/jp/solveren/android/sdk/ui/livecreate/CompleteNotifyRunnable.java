/*
 * The task posts this through its handler after checking its listener is non-null. It then calls
 * that listener's onCreateStarted.
 */
package jp.solveren.android.sdk.ui.livecreate;

final class CompleteNotifyRunnable implements Runnable {
    final CreateStatusLoadTask task;

    CompleteNotifyRunnable(CreateStatusLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.onCreateStarted();
    }
}
