/*
 * Handles the login form's events within the live-create flow. Submitting checks that both fields
 * are filled, shows loading, then sends a login-endpoint request through MessageSendTask;
 * LoginFlowCallback continues from there with the same credentials. The other events push the
 * matching view of the flow. An update-required notice shows a dialog whose button returns the
 * flow to the special view.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.view.View;

import jp.solveren.android.sdk.core.api.tracking.ApiRequest;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.publish.MessageSendTask;
import jp.solveren.android.sdk.ui.account.create.AccountCreateView;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogs;
import jp.solveren.android.sdk.ui.login.LoginFormView;
import jp.solveren.android.sdk.ui.login.LoginTask;

final class LoginErrorHandler implements LoginFormView.LoginViewListener {

    final LiveCreateViewFlow owner;

    LoginErrorHandler(final LiveCreateViewFlow parent) {
        owner = parent;
    }

    @Override
    public final void onCancel() {
        ((AccountCreateView)owner.profileView.get()).reset();
        // The account-create view is reset before it is pushed, so it opens without earlier input.
        owner.pushView((View)owner.profileView.get());
    }

    @Override
    public final void onSubmit(final String userName, final String password) {
        try {
            LoginTask
                    .validate(userName, password);
        } catch (LoginTask.EmptyCredentialsException e) {
            ErrorDialogs.createErrorDialog(owner.context,
                            owner.serviceContext,
                            e.getErrorCode())
                    .show();
            return;
        }

        ((LoginFormView)owner.loginForm.get()).showLoading();
        final MessageSendTask loginApiTask = new MessageSendTask(owner.context,
                owner.serviceContext,
                new ApiRequest(ApiRequest.Endpoint.LOGIN), owner.handler);
        loginApiTask.setListener(new LoginFlowCallback(this, userName, password));
        loginApiTask.execute();
    }

    @Override
    public final void onRegister() {
        owner.pushView((View)owner.termsView.get());
    }

    @Override
    public final void onHelp() {
        owner.pushView(owner.oauthView.get());
    }

    @Override
    public final void onRetry() {
        owner.pushSpecialView();
    }

    @Override
    public final void onUpdateRequired() {
        ErrorDialogs.createErrorDialogWithListener(owner.context, owner.serviceContext,
                ApiError.ErrorCode.GADGET_UPDATE_REQUIRED, new UpdateRequiredDismissListener(this))
                .show();
    }
}
