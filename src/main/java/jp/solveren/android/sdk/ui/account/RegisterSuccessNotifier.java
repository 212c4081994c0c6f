/*
 * Posted to the register task's handler, so the sign-up result reaches the task's listener through
 * onSuccess on that handler's thread.
 */
package jp.solveren.android.sdk.ui.account;

import jp.solveren.android.sdk.signup.SignUpResult;

final class RegisterSuccessNotifier implements Runnable {
    final RegisterTask task;
    final SignUpResult result;

    RegisterSuccessNotifier(RegisterTask task, SignUpResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        task.listener.onSuccess(result);
    }
}
