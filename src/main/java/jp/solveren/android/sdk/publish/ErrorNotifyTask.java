/*
 * Delivers a failed comment send to the message listener: run turns the error code into text
 * through the activity's resources and passes it to onFailure. ServiceCallback posts it to the
 * controller's handler.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.domain.error.ErrorMessageResolver;

final class ErrorNotifyTask implements Runnable {
    final ServiceCallback owner;
    final ApiError.ErrorCode error;
    
    ErrorNotifyTask(ServiceCallback callback, ApiError.ErrorCode error) {
        this.owner = callback;
        this.error = error;
    }
    
    @Override
    public final void run() {
        this.owner.listener.onFailure(ErrorMessageResolver.getErrorMessage(this.owner.owner.activity.getResources(), this.error));
    }
}
