/*
 * Delivers an API error to the PublishController's listener on the thread that runs it. When
 * showProgress is set, onPausePublishing is reported first. Nothing happens when no listener is
 * set.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.api.error2.ApiError;

final class ErrorDisplayRunnable implements Runnable {
    final PublishEventForwarder owner;
    final boolean showProgress;
    final ApiError.ErrorCode status;
    final String message;

    ErrorDisplayRunnable(PublishEventForwarder owner, boolean showProgress, ApiError.ErrorCode status, String message) {
        this.owner = owner;
        this.showProgress = showProgress;
        this.status = status;
        this.message = message;
    }

    @Override
    public final void run() {
        if (owner.owner.listener != null) {
            if (showProgress) {
                owner.owner.listener.onPausePublishing();
            }
            owner.owner.listener.onError(status, message);
        }
    }
}
