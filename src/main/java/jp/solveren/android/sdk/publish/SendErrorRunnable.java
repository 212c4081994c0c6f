/*
 * Delivers a MessageSendTask error code to the task's listener on the handler thread. The listener
 * is read when the runnable runs, not when it is posted.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.api.error2.ApiError;

final class SendErrorRunnable implements Runnable {
    final MessageSendTask task;
    final ApiError.ErrorCode error;

    SendErrorRunnable(MessageSendTask task, ApiError.ErrorCode error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public final void run() {
        task.listener.onError(error);
    }
}
