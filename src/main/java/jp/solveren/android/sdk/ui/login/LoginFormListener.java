package jp.solveren.android.sdk.ui.login;

import android.view.View;

import jp.solveren.android.sdk.core.api.tracking.ApiRequest;
import jp.solveren.android.sdk.backend.common.ApiError;
import jp.solveren.android.sdk.publish.LoginTaskExecutor;
import jp.solveren.android.sdk.ui.account.create.AccountCreateView;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogFactory;

final class LoginFormListener implements LoginFormView.Listener {

    final LoginView owner;

    LoginFormListener(LoginView owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel() {
        ((AccountCreateView) this.owner.profileView.getView()).reset();
        this.owner.pushView((View) this.owner.profileView.getView());
    }

    @Override
    public final void onSubmit(String email, String password) {
        // Blank fields are rejected locally with a dialog, and no progress or request is started.
        try {
            LoginTask.validate(email, password);
        } catch (LoginTask.EmptyCredentialsException e) {
            ErrorDialogFactory.create(this.owner.context,
                    this.owner.serviceContext, e.getErrorType()).show();
            return;
        }

        LoginFormView view = (LoginFormView) this.owner.loginForm.getView();
        // Progress is shown before the request; every failure path later hides it.
        view.showProgress();

        // A LOGIN request must complete before LoginTask runs with the same credentials.
        LoginTaskExecutor executor = new LoginTaskExecutor(
                this.owner.context,
                this.owner.serviceContext,
                new ApiRequest(ApiRequest.Endpoint.LOGIN),
                this.owner.handler);
		executor.setCallback(new LoginSubmitCallback(this, email, password));
		executor.execute();
    }

    @Override
    public final void onRegister() {
        this.owner.pushView((View) this.owner.termsView.getView());
    }

    @Override
    public final void onHelp() {
        this.owner.pushView((View) this.owner.oauthView.getView());
    }

    @Override
    public final void onRetry() {
        // Retry leaves the form for the special view instead of resubmitting.
        this.owner.pushSpecialView();
    }

    @Override
    public final void onUpdateRequired() {
        // Dismissing the update-required dialog sends the user to the special view.
        ErrorDialogFactory.create(this.owner.context, this.owner.serviceContext,
                ApiError.ErrorType.GADGET_UPDATE_REQUIRED, new UpdateRequiredDismissListener(this)).show();
    }
}
