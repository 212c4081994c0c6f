package jp.solveren.android.sdk.ui.login;

import jp.solveren.android.sdk.signup.SignUpResult;
import jp.solveren.android.sdk.core.session.ApiResult;
import jp.solveren.android.sdk.ui.account.RegisterTask;
import jp.solveren.android.sdk.ui.account.view.ProfileView;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogs;

/**
 * Both outcomes first hide the loading indicator on the profile view.
 */
final class LoginResultHandler implements RegisterTask.RegisterListener {

    final LoginFlow outer;

    LoginResultHandler(LoginFlow outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(SignUpResult successResult) {
        ((ProfileView) outer.loginView.profileView.get()).hideLoading();
        // On success the flow moves to a profile view built from the result and the email held by
        // the flow.
        outer.loginView.switchView(LoginView.createProfileView(outer.loginView, successResult, outer.email));
    }

    @Override
    public void onError(ApiResult.ApiError apiError) {
        ((ProfileView) outer.loginView.profileView.get()).hideLoading();
        // On failure the user stays on the current view and sees an OK-only error dialog.
        ErrorDialogs.createErrorDialog(outer.loginView.context, outer.loginView.environment, apiError).show();
    }
}
