/*
 * Handles the result of the auth-token step that follows the OAuth code exchange. Success sends
 * the owning LoginView back through goBack, and failure shows an error dialog for the returned
 * code.
 */
package jp.solveren.android.sdk.ui.login;

import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogs;
import jp.solveren.android.sdk.ui.login2.AuthTokenTask;

final class AuthTokenResultListener implements AuthTokenTask.AuthTokenTaskListener {

    final OAuthLoginCallback listener;

    AuthTokenResultListener(OAuthLoginCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onSucceeded() {
        // The LoginView is reached through the OAuthLoginCallback, then its OAuthListener.
        this.listener.listener.owner.goBack();
    }

    @Override
    public final void onFailed(ApiError.ErrorCode error) {
        ErrorDialogs.createErrorDialog(this.listener.listener.owner.context,
                this.listener.listener.owner.serviceContext,
                error).show();
    }
}
