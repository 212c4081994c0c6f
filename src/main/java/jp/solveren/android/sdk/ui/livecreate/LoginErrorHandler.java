package jp.solveren.android.sdk.ui.livecreate;

import android.view.View;

import jp.solveren.android.sdk.core.api.tracking.ApiRequest;
import jp.solveren.android.sdk.backend.core.ApiError;
import jp.solveren.android.sdk.publish.LoginApiTask;
import jp.solveren.android.sdk.ui.account.profile.ProfileView;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogFactory;
import jp.solveren.android.sdk.ui.login.LoginFormView;
import jp.solveren.android.sdk.ui.login.LoginTask;

/**
 * Drives the login form: checks credentials locally, then runs the login API call and the token
 * request one after the other.
 */
final class LoginErrorHandler implements LoginFormView.LoginFormListener {

    final LiveCreateView owner;

    LoginErrorHandler(final LiveCreateView parent) {
        owner = parent;
    }

    @Override
    public final void onProfile() {
        ((ProfileView)owner.profileView.get()).reload();
        owner.pushView((View)owner.profileView.get());
    }

    @Override
    public final void onLogin(final String userName, final String password) {
        // Empty credentials are caught here, so no request is sent for them.
        try {
            LoginTask
                    .validate(userName, password);
        } catch (LoginTask.EmptyCredentialsException e) {
            ErrorDialogFactory
                    .create(owner.context,
                            owner.serviceContext,
                            e.getErrorType())
                    .show();
            // Returning keeps the form as it was, without a loading indicator.
            return;
        }

        ((LoginFormView)owner.loginView.get()).showLoading();
        // Only the first of two steps; LoginFlowCallback starts the token request after this call
        // succeeds.
        final LoginApiTask loginApiTask = new LoginApiTask(owner.context,
                owner.serviceContext,
                new ApiRequest(ApiRequest.Endpoint.LOGIN), owner.handler);
        // The credentials are kept in the callback because the second step sends them again.
        loginApiTask.setCallback(new LoginFlowCallback(this, userName, password));
        loginApiTask.execute();
    }

    @Override
    public final void onTerms() {
        owner.pushView((View)owner.termsView.get());
    }

    @Override
    public final void onOauth() {
        owner.pushView((View)owner.oauthView.get());
    }

    @Override
    public final void onCancel() {
        owner.pushSpecialView();
    }

    @Override
    public final void onGadgetUpdateRequired() {
        // The only way out of this dialog is the special view; the form is not shown again.
        ErrorDialogFactory.create(owner.context, owner.serviceContext,
                ApiError.ErrorType.GADGET_UPDATE_REQUIRED, new LoginRetryListener2(this))
                .show();
    }
}
