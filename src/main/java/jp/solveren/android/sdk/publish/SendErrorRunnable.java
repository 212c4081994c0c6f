package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.api.util.ApiException;

/**
 * Carries the error code to the listener on the handler's thread. It is posted only when a
 * listener was set.
 */
final class SendErrorRunnable implements Runnable {
    final MessageSendTask task;
    final ApiException.ApiError error;

    SendErrorRunnable(MessageSendTask task, ApiException.ApiError error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public final void run() {
        task.listener.onError(error);
    }
}
