/*
 * Posted to the reminder task's handler, so the failure code reaches the task's listener through
 * onError on that handler's thread.
 */
package jp.solveren.android.sdk.ui.account;

import jp.solveren.android.sdk.api.error2.ApiError;

final class ReminderErrorNotifier implements Runnable {

    final PasswordReminderTask task;
    final ApiError.ErrorCode code;

    ReminderErrorNotifier(PasswordReminderTask task, ApiError.ErrorCode code) {
        this.task = task;
        this.code = code;
    }

    @Override
    public final void run() {
        task.listener.onError(code);
    }
}
