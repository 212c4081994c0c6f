/*
 * Posted to the load task's handler, so the loaded account info reaches the task's listener
 * through onLoaded on that handler's thread.
 */
package jp.solveren.android.sdk.ui.account;

import jp.solveren.android.sdk.account.PremiumAccountInfo;

final class AccountInfoSuccessNotifier implements Runnable {
    final AccountInfoLoadTask task;
    final PremiumAccountInfo result;

    AccountInfoSuccessNotifier(AccountInfoLoadTask task, PremiumAccountInfo result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        task.listener.onLoaded(result);
    }
}
