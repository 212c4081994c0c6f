/*
 * Runnable posted to the validation handler that delivers a server-check error code to the task's
 * listener on the handler's thread; it is only posted when that listener is non-null.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.api.error2.ApiError;

final class ValidationErrorPoster implements Runnable {
    final PublishValidator.ValidationTask task;
    final ApiError.ErrorCode errorCode;

    ValidationErrorPoster(PublishValidator.ValidationTask task, ApiError.ErrorCode errorCode) {
        this.task = task;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        task.listener.onValidationError(errorCode);
    }
}
