/*
 * Reacts to the account profile dialog. Cancel jumps back to the login form. Selecting an account
 * starts the chain of a PROFILE request, ProfileFetchCallback, PasswordReminderTask and
 * OAuthStartCallback, which ends by pushing an OAuthView.
 */
package jp.solveren.android.sdk.ui.login;

import android.view.View;

import jp.solveren.android.sdk.api.account.signup.profile.UserProfile;
import jp.solveren.android.sdk.core.api.tracking.ApiRequest;
import jp.solveren.android.sdk.publish.MessageSendTask;
import jp.solveren.android.sdk.ui.account.profile.AccountProfileDialog;
import jp.solveren.android.sdk.ui.login2.OAuthWebView;

final class ProfileLoadStep implements AccountProfileDialog.Listener {

    final LoginView parent;

    final AccountProfileDialog loginStep;

    final OAuthWebView.OAuthWebViewListener callback;

    ProfileLoadStep(LoginView parent, AccountProfileDialog loginStep, OAuthWebView.OAuthWebViewListener callback) {
        this.parent = parent;
        this.loginStep = loginStep;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        parent.jumpToView((View) parent.loginForm.get());
    }

    @Override
    public void onAccountSelected(String userId, UserProfile userProfile) {
        // The overlay raised here is cleared on every outcome further down the chain: by
        // ProfileFetchCallback on error, and by OAuthStartCallback on success or error.
        loginStep.showLoading();
        MessageSendTask task = new MessageSendTask(parent.context, parent.serviceContext,
                new ApiRequest(ApiRequest.Endpoint.PROFILE), parent.handler);
        task.setListener(new ProfileFetchCallback(this, userId, userProfile));
        task.execute();
    }
}
