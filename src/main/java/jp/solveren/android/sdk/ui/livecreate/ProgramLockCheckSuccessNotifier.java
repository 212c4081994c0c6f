/*
 * Tells the lock-check task's listener, on the Handler's thread, that the check finished without
 * error.
 */
package jp.solveren.android.sdk.ui.livecreate;

final class ProgramLockCheckSuccessNotifier implements Runnable {
    final ProgramLockCheckTask task;

    ProgramLockCheckSuccessNotifier(ProgramLockCheckTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.listener.onLockCheckPassed();
    }
}
