/*
 * Handles a MessageSendTask result for the login form, hiding loading in both cases. Success marks
 * the session's receiver config as logged in. A GADGET_UPDATE_REQUIRED error goes to the form
 * listener's onUpdateRequired, and other error codes get no further handling.
 */
package jp.solveren.android.sdk.ui.login;

import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.core.common.auth.LoginStatus;
import jp.solveren.android.sdk.publish.MessageSendTask;

final class LoginTaskListener implements MessageSendTask.LoginTaskCallback {

    final LoginFormView owner;

    LoginTaskListener(LoginFormView owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess() {
        this.owner.hideLoading();
        this.owner.sdkSession.getReceiverConfig().setLoginStatus(LoginStatus.LOGGED_IN);
    }

    @Override
    public final void onError(ApiError.ErrorCode error) {
        this.owner.hideLoading();
        if (error == ApiError.ErrorCode.GADGET_UPDATE_REQUIRED) {
            this.owner.listener.onUpdateRequired();
        }
    }
}
