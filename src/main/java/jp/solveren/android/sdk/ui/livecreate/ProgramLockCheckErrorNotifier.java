package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.internal.core.ApiError;

/**
 * Runs onLockCheckError on the handler's thread. The listener is checked before posting, but it
 * could be cleared before this runs.
 */
final class ProgramLockCheckErrorNotifier implements Runnable {
    final ApiError.ErrorType errorType;
    final ProgramLockCheckTask task;

    ProgramLockCheckErrorNotifier(ProgramLockCheckTask task, ApiError.ErrorType errorType) {
        this.task = task;
        this.errorType = errorType;
    }

    @Override
    public final void run() {
        task.listener.onLockCheckError(errorType);
    }
}
