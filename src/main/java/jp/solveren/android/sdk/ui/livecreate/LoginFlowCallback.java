/*
 * Second step of login. Once the login-endpoint request succeeds, it runs LoginTask with the user
 * name and password kept from the form, and TokenCallback receives the resulting token. On failure
 * it ends the form's loading state and shows an error dialog for the returned code.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.publish.MessageSendTask;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogs;
import jp.solveren.android.sdk.ui.login.LoginFormView;
import jp.solveren.android.sdk.ui.login.LoginTask;

final class LoginFlowCallback implements MessageSendTask.LoginTaskCallback {

    final LoginErrorHandler parent;
    final String userName;
    final String password;

    LoginFlowCallback(final LoginErrorHandler owner, final String name, final String pass) {
        this.parent = owner;
        this.userName = name;
        this.password = pass;
    }

    @Override
    public final void onSuccess() {
        // The credentials are held in fields only until this point, where they are passed on to
        // LoginTask.
        final LoginTask loginTask = new LoginTask(
                parent.owner.serviceContext,
                parent.owner.handler,
                userName,
                password);
        loginTask.setCallback(new TokenCallback(this));
        loginTask.execute();
    }

    @Override
    public final void onError(ApiError.ErrorCode apiError) {
        ((LoginFormView)parent.owner.loginForm.get()).hideLoading();
        ErrorDialogs.createErrorDialog(parent.owner.context,
                        parent.owner.serviceContext, apiError)
                .show();
    }
}
