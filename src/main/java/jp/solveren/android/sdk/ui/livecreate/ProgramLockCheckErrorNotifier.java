/*
 * Delivers an error code from ProgramLockCheckTask to that task's listener on the Handler's
 * thread. The listener is read when this runs, after notifyError has checked that it was set.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.api.error2.ApiError;

final class ProgramLockCheckErrorNotifier implements Runnable {
    final ApiError.ErrorCode errorType;
    final ProgramLockCheckTask task;

    ProgramLockCheckErrorNotifier(ProgramLockCheckTask task, ApiError.ErrorCode errorType) {
        this.task = task;
        this.errorType = errorType;
    }

    @Override
    public final void run() {
        task.listener.onLockCheckError(errorType);
    }
}
