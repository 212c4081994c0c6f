package jp.solveren.android.sdk.ui.login;

import jp.solveren.android.sdk.backend.common.ApiError;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogFactory;
import jp.solveren.android.sdk.ui.login2.AuthTokenTask;

final class AuthTokenResultListener implements AuthTokenTask.Listener {

    final OAuthLoginCallback listener;

    AuthTokenResultListener(OAuthLoginCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onSucceeded() {
        // A successful token exchange leaves the login flow through goBack.
        this.listener.listener.owner.goBack();
    }

    @Override
    public final void onFailed(ApiError.ErrorType error) {
        // The dialog has no retry action, so the user stays on the current page.
        ErrorDialogFactory.create(this.listener.listener.owner.context,
                this.listener.listener.owner.serviceContext,
                error).show();
    }
}
