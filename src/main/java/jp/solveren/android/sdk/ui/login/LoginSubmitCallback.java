package jp.solveren.android.sdk.ui.login;

import jp.solveren.android.sdk.backend.common.ApiError;
import jp.solveren.android.sdk.publish.LoginTaskExecutor;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogFactory;

/**
 * Second step of form login: after the LOGIN request succeeds, runs LoginTask with the kept
 * credentials.
 */
final class LoginSubmitCallback implements LoginTaskExecutor.LoginTaskCallback {

    final LoginFormListener formListener;
	final String email;
	final String password;

    LoginSubmitCallback(LoginFormListener formListener, String email, String password) {
        this.formListener = formListener;
		this.email = email;
		this.password = password;
    }

    @Override
    public final void onComplete() {
        // Progress stays visible here; LoginCallbackListener hides it on error.
        LoginTask login = new LoginTask(
        		this.formListener.owner.serviceContext,
        		this.formListener.owner.handler,
        		this.email,
        		this.password);
        login.setCallback(new LoginCallbackListener(this));
        login.execute();
    }

    @Override
    public final void onError(ApiError.ErrorType error) {
        LoginFormView view = (LoginFormView) this.formListener.owner.loginForm.getView();
        // Hides progress so the form is usable again behind the error dialog.
        view.hideProgress();
        ErrorDialogFactory.create(this.formListener.owner.context,
                this.formListener.owner.serviceContext, error).show();
    }
}
