/*
 * Posted to the register task's handler, so the sign-up failure code reaches the task's listener
 * through onError on that handler's thread.
 */
package jp.solveren.android.sdk.ui.account;

import jp.solveren.android.sdk.api.error2.ApiError;

final class RegisterErrorNotifier implements Runnable {
    final RegisterTask task;
    final ApiError.ErrorCode code;

    RegisterErrorNotifier(RegisterTask task, ApiError.ErrorCode code) {
        this.task = task;
        this.code = code;
    }

    @Override
    public final void run() {
        task.listener.onError(code);
    }
}
