package jp.solveren.android.sdk.ui.login;

import android.view.View;

import jp.solveren.android.sdk.backend.common.ApiError;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogFactory;

final class LoginCallbackListener implements LoginTask.LoginCallback {

    final LoginSubmitCallback submitCallback;

    LoginCallbackListener(LoginSubmitCallback submitCallback) {
        this.submitCallback = submitCallback;
    }

    @Override
    public final void onSuccess(String token) {
        LoginView owner = this.submitCallback.formListener.owner;
        owner.verificationView.setToken(token);
        owner.pushView((View) owner.verificationView.getView());
    }

    @Override
    public final void onError(ApiError.ErrorType error) {
        LoginView owner = this.submitCallback.formListener.owner;
        LoginFormView view = (LoginFormView) owner.loginForm.getView();
        // The form's spinner is hidden on a failed login before the error dialog appears.
        view.hideProgress();
        ErrorDialogFactory.create(owner.context, owner.serviceContext, error).show();
    }
}
