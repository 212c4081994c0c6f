/*
 * Passes an error code from ProgramLoadTask to that task's listener on the Handler's thread. The
 * listener is final and comes from the task's constructor.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.api.error2.ApiError;

final class ProgramLoadErrorNotifier implements Runnable {
    final ApiError.ErrorCode errorType;
    final ProgramLoadTask task;

    ProgramLoadErrorNotifier(ProgramLoadTask task, ApiError.ErrorCode errorType) {
        this.task = task;
        this.errorType = errorType;
    }

    @Override
    public final void run() {
        task.listener.onProgramError(errorType);
    }
}
