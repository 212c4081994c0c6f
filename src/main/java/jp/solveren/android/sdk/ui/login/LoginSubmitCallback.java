/*
 * Receives the result of the login-endpoint request sent by LoginFormListener.onSubmit. Success
 * starts LoginTask with the email and password captured at submit time, with LoginCallbackListener
 * as its callback. An error hides the form's loading state and shows a dialog for the code.
 */
package jp.solveren.android.sdk.ui.login;

import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.publish.MessageSendTask;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogs;

final class LoginSubmitCallback implements MessageSendTask.LoginTaskCallback {

    final LoginFormListener formListener;
	/**
	 * These credentials are the values read from the form fields when submit was clicked.
	 */
	final String email;
	final String password;

    LoginSubmitCallback(LoginFormListener formListener, String email, String password) {
        this.formListener = formListener;
		this.email = email;
		this.password = password;
    }

    @Override
    public final void onSuccess() {
        LoginTask login = new LoginTask(
        		this.formListener.owner.serviceContext,
        		this.formListener.owner.handler,
        		this.email,
        		this.password);
        login.setCallback(new LoginCallbackListener(this));
        login.execute();
    }

    @Override
    public final void onError(ApiError.ErrorCode error) {
        LoginFormView view = (LoginFormView) this.formListener.owner.loginForm.get();
        view.hideLoading();
        ErrorDialogs.createErrorDialog(this.formListener.owner.context,
                this.formListener.owner.serviceContext, error).show();
    }
}
