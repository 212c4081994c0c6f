/*
 * Posted to the load task's handler, so the failure's error code reaches the task's listener
 * through onError on that handler's thread.
 */
package jp.solveren.android.sdk.ui.account;

import jp.solveren.android.sdk.api.error2.ApiError;

final class AccountInfoErrorNotifier implements Runnable {
    final AccountInfoLoadTask task;
    final ApiError.ErrorCode code;

    AccountInfoErrorNotifier(AccountInfoLoadTask task, ApiError.ErrorCode code) {
        this.task = task;
        this.code = code;
    }

    @Override
    public final void run() {
        task.listener.onError(code);
    }
}
