/*
 * Continues the OAuth path after the OAuth-endpoint request finishes. Success starts an
 * AuthTokenTask for the stored auth code through a OnceTaskRunner, and AuthTokenResultListener
 * receives its outcome. Failure shows an error dialog whose buttons return to the special view.
 */
package jp.solveren.android.sdk.ui.login;

import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.domain.task.OnceTaskRunner;
import jp.solveren.android.sdk.publish.MessageSendTask;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogs;
import jp.solveren.android.sdk.ui.login2.AuthTokenTask;

final class OAuthLoginCallback implements MessageSendTask.LoginTaskCallback {

    /**
     * Kept so the code is still available when this request's success arrives.
     */
    final String authCode;
    final OAuthListener listener;

    OAuthLoginCallback(OAuthListener listener, String authCode) {
        this.listener = listener;
        this.authCode = authCode;
    }

    @Override
    public final void onSuccess() {
        AuthTokenTask authTokenTask = new AuthTokenTask(
                this.listener.owner.serviceContext,
                this.listener.owner.handler,
                authCode,
                new OnceTaskRunner<>(
                        this.listener.owner.serviceContext));
		authTokenTask.setListener(new AuthTokenResultListener(this));
        authTokenTask.execute();
    }

    @Override
    public final void onError(ApiError.ErrorCode error) {
        ErrorDialogs.createErrorDialogWithListener(this.listener.owner.context,
                this.listener.owner.serviceContext,
                error,
                new OAuthErrorRetryListener(this)).show();
    }
}
