/*
 * Handler task from AuthTokenTask.postError that gives the stored error code to the task's
 * listener, read when the task runs.
 */
package jp.solveren.android.sdk.ui.login2;

import jp.solveren.android.sdk.api.error2.ApiError;

final class ErrorNotifier implements Runnable {

    final AuthTokenTask task;
    final ApiError.ErrorCode error;

    ErrorNotifier(AuthTokenTask task, ApiError.ErrorCode error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public final void run() {
        task.listener.onFailed(error);
    }

}
