/*
 * Receives the account refresh result started by StartLiveRequestListener: success marks the
 * session logged in and refreshes the view, while failure hides loading, marks login as needed and
 * shows the error.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.core.common.auth.LoginStatus;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.publish.MessageSendTask;

final class LoginResultListener implements MessageSendTask.LoginTaskCallback {
    final StartLiveRequestListener parent;

    LoginResultListener(StartLiveRequestListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onSuccess() {
        this.parent.owner.userSession.getReceiverConfig().setLoginStatus(LoginStatus.LOGGED_IN);
        this.parent.owner.refresh();
    }

    @Override
    public final void onError(ApiError.ErrorCode error) {
        this.parent.owner.hideLoading();
        // With NEED_LOGIN set again, the next onReady pass in StartLiveRequestListener retries the
        // account refresh.
        this.parent.owner.userSession.getReceiverConfig().setLoginStatus(LoginStatus.NEED_LOGIN);
        LiveCreateView.showErrorDialog(this.parent.owner, error);
    }
}
