package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.backend.core.ApiError;

/**
 * Calls the error callback on the handler's thread; only posted when a listener was set.
 */
final class NotifyErrorRunnable implements Runnable {
    final LiveCreateTask owner;
    final ApiError.ErrorType error;

    NotifyErrorRunnable(final LiveCreateTask parent, final ApiError.ErrorType errorCode) {
        this.owner = parent;
        this.error = errorCode;
    }

    @Override
    public final void run() {
        owner.listener.onError(error);
    }
}
