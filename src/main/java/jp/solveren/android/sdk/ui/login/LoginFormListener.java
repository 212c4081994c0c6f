/*
 * Maps the login form's user actions onto the LoginView flow. Submit validates the credentials,
 * shows loading and sends a MessageSendTask to the login endpoint. Its LoginSubmitCallback then
 * starts LoginTask, and LoginCallbackListener ends that chain. Cancel, register and help push
 * other screens, while retry and the update-required dialog both lead to the special view.
 */
package jp.solveren.android.sdk.ui.login;

import android.view.View;

import jp.solveren.android.sdk.core.api.tracking.ApiRequest;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.publish.MessageSendTask;
import jp.solveren.android.sdk.ui.account.create.AccountCreateView;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogs;

final class LoginFormListener implements LoginFormView.LoginViewListener {

    final LoginView owner;

    LoginFormListener(LoginView owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel() {
        ((AccountCreateView) this.owner.profileView.get()).reset();
        this.owner.pushView((View) this.owner.profileView.get());
    }

    @Override
    public final void onSubmit(String email, String password) {
        try {
            // An empty email or empty password throws here, so the dialog shows
            // LOGIN_EMPTY_EMAIL_OR_PASSWORD and no request or loading indicator is started.
            LoginTask.validate(email, password);
        } catch (LoginTask.EmptyCredentialsException e) {
            ErrorDialogs.createErrorDialog(this.owner.context,
                    this.owner.serviceContext, e.getErrorCode()).show();
            return;
        }

        LoginFormView view = (LoginFormView) this.owner.loginForm.get();
        // On failure, LoginSubmitCallback or LoginCallbackListener hides the loading indicator
        // again.
        view.showLoading();

        MessageSendTask executor = new MessageSendTask(
                this.owner.context,
                this.owner.serviceContext,
                new ApiRequest(ApiRequest.Endpoint.LOGIN),
                this.owner.handler);
		// The credentials travel with the callback because LoginTask runs only after this request
		// succeeds.
		executor.setListener(new LoginSubmitCallback(this, email, password));
		executor.execute();
    }

    @Override
    public final void onRegister() {
        this.owner.pushView((View) this.owner.termsView.get());
    }

    @Override
    public final void onHelp() {
        this.owner.pushView(this.owner.oauthView.get());
    }

    @Override
    public final void onRetry() {
        this.owner.pushSpecialView();
    }

    @Override
    public final void onUpdateRequired() {
        // Any button on this dialog pushes the special view through UpdateRequiredDismissListener.
        ErrorDialogs.createErrorDialogWithListener(this.owner.context, this.owner.serviceContext,
                ApiError.ErrorCode.GADGET_UPDATE_REQUIRED, new UpdateRequiredDismissListener(this)).show();
    }
}
