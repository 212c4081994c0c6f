/*
 * Ends the email/password login. With a session token, it gives the token to the verification view
 * and pushes that view. With an error, it clears the form's loading state and shows an error
 * dialog.
 */
package jp.solveren.android.sdk.ui.login;

import android.view.View;

import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogs;

final class LoginCallbackListener implements LoginTask.LoginCallback {

    final LoginSubmitCallback submitCallback;

    LoginCallbackListener(LoginSubmitCallback submitCallback) {
        this.submitCallback = submitCallback;
    }

    @Override
    public final void onSuccess(String token) {
        LoginView owner = this.submitCallback.formListener.owner;
        owner.verificationView.setSession(token);
        owner.pushView((View) owner.verificationView.get());
    }

    @Override
    public final void onError(ApiError.ErrorCode error) {
        LoginView owner = this.submitCallback.formListener.owner;
        LoginFormView view = (LoginFormView) owner.loginForm.get();
        // Undoes the showLoading started in LoginFormListener.onSubmit.
        view.hideLoading();
        ErrorDialogs.createErrorDialog(owner.context, owner.serviceContext, error).show();
    }
}
