package jp.solveren.android.sdk.ui.login;

import jp.solveren.android.sdk.core.session.ApiResult;
import jp.solveren.android.sdk.ui.account.PasswordReminderTask;
import jp.solveren.android.sdk.ui.account.view.AccountOAuthView;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogs;

final class OAuthStartCallback implements PasswordReminderTask.PasswordReminderListener {

    final ProfileFetchCallback parent;

    OAuthStartCallback(ProfileFetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        // This is the last step of the chain started in ProfileLoadStep, so the loading indicator
        // it showed is cleared here.
        parent.parent.loginStep.hideLoading();
        AccountOAuthView oauthView = new AccountOAuthView(parent.parent.parent.context, parent.parent.parent.environment, parent.userId);
        // Authorization results go to the listener given to ProfileLoadStep, not to this chain.
        oauthView.setSdkOAuthWebViewListener(parent.parent.callback);
        parent.parent.parent.switchView(oauthView);
    }

    @Override
    public void onError(ApiResult.ApiError apiError) {
        parent.parent.loginStep.hideLoading();
        ErrorDialogs.createErrorDialog(parent.parent.parent.context, parent.parent.parent.environment, apiError).show();
    }
}
