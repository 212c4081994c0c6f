/*
 * Handles a RegisterTask result. On either outcome it first clears the loading overlay on the
 * owner's profile view, which must be an AccountCreateView. Success pushes a profile view built
 * from the result, the stored email and the OAuth listener; failure shows an OK-only error dialog
 * with no listener.
 */
package jp.solveren.android.sdk.ui.login;

import jp.solveren.android.sdk.signup.SignUpResult;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.ui.account.RegisterTask;
import jp.solveren.android.sdk.ui.account.create.AccountCreateView;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogs;

final class LoginResultHandler implements RegisterTask.RegisterListener {

    final ProfileListener outer;
    final String email;

    LoginResultHandler(ProfileListener outer, String email) {
        this.outer = outer;
        this.email = email;
    }

    @Override
    public void onSuccess(SignUpResult successResult) {
        ((AccountCreateView) outer.owner.profileView.get()).hideLoading();
        outer.owner.pushView(LoginView.createProfileView(outer.owner, successResult, email, outer.oauthListener));
    }

    @Override
    public void onError(ApiError.ErrorCode apiError) {
        ((AccountCreateView) outer.owner.profileView.get()).hideLoading();
        ErrorDialogs.createErrorDialog(outer.owner.context, outer.owner.serviceContext, apiError).show();
    }
}
