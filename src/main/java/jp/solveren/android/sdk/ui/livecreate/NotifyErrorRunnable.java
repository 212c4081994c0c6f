/*
 * Carries an error code from LiveCreateTask's worker thread to the handler's thread and hands it
 * to the task's listener there. The listener is read when the runnable runs, not when it is
 * posted.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.api.error2.ApiError;

final class NotifyErrorRunnable implements Runnable {
    final LiveCreateTask owner;
    final ApiError.ErrorCode error;

    NotifyErrorRunnable(final LiveCreateTask parent, final ApiError.ErrorCode errorCode) {
        this.owner = parent;
        this.error = errorCode;
    }

    @Override
    public final void run() {
        owner.listener.onError(error);
    }
}
