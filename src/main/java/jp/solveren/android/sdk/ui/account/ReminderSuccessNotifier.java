/*
 * Posted to the reminder task's handler to call the listener's onSuccess there; the stored
 * ProfileResult is not passed on.
 */
package jp.solveren.android.sdk.ui.account;

import jp.solveren.android.sdk.auth.profile.ProfileResult;

final class ReminderSuccessNotifier implements Runnable {

    final PasswordReminderTask task;
    final ProfileResult result;

    ReminderSuccessNotifier(PasswordReminderTask task, ProfileResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        task.listener.onSuccess();
    }
}
