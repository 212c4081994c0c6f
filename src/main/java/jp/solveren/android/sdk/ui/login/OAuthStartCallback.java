/*
 * Last step of the account selection chain: parent.parent is the ProfileLoadStep and
 * parent.parent.parent is the LoginView. Both outcomes hide the overlay, and success opens the
 * OAuth screen for the chosen user id.
 */
package jp.solveren.android.sdk.ui.login;

import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.ui.account.PasswordReminderTask;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogs;

final class OAuthStartCallback implements PasswordReminderTask.PasswordReminderListener {

    final ProfileFetchCallback parent;

    OAuthStartCallback(ProfileFetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.parent.loginStep.hideLoading();
        OAuthView oauthView = new OAuthView(parent.parent.parent.context, parent.parent.parent.serviceContext);
        // Session and listener are set before pushView so they are in place when the new view
        // attaches and creates its WebView.
        oauthView.setSession(parent.userId);
        oauthView.setSdkOAuthWebViewListener(parent.parent.callback);
        parent.parent.parent.pushView(oauthView);
    }

    @Override
    public void onError(ApiError.ErrorCode apiError) {
        parent.parent.loginStep.hideLoading();
        ErrorDialogs.createErrorDialog(parent.parent.parent.context, parent.parent.parent.serviceContext, apiError).show();
    }
}
