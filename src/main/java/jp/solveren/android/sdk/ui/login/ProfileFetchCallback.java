/*
 * Second step after an account is chosen. A successful PROFILE request starts a
 * PasswordReminderTask for the same user id and profile; a failure ends the flow with an OK-only
 * error dialog.
 */
package jp.solveren.android.sdk.ui.login;

import jp.solveren.android.sdk.api.account.signup.profile.UserProfile;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.publish.MessageSendTask;
import jp.solveren.android.sdk.ui.account.PasswordReminderTask;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogs;

final class ProfileFetchCallback implements MessageSendTask.LoginTaskCallback {

    final ProfileLoadStep parent;

    final String userId;

    final UserProfile userProfile;

    ProfileFetchCallback(ProfileLoadStep parent, String userId, UserProfile userProfile) {
        this.parent = parent;
        this.userId = userId;
        this.userProfile = userProfile;
    }

    @Override
    public void onSuccess() {
        // The loading overlay stays visible on success; OAuthStartCallback hides it when the next
        // task finishes.
        PasswordReminderTask task = new PasswordReminderTask(parent.parent.serviceContext, parent.parent.handler, userId, userProfile);
        task.setListener(new OAuthStartCallback(this));
        task.execute();
    }

    @Override
    public void onError(ApiError.ErrorCode apiError) {
        // The overlay is hidden before the error dialog is shown, so it is not left up after the
        // flow ends.
        parent.loginStep.hideLoading();
        ErrorDialogs.createErrorDialog(parent.parent.context, parent.parent.serviceContext, apiError).show();
    }
}
