package jp.solveren.android.sdk.ui.login;

import jp.solveren.android.sdk.backend.common.ApiError;
import jp.solveren.android.sdk.backend.common.event.SessionEvent;
import jp.solveren.android.sdk.publish.LoginTaskExecutor;

final class LoginTaskListener implements LoginTaskExecutor.LoginTaskCallback {

    final LoginFormView owner;

    LoginTaskListener(LoginFormView owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete() {
        this.owner.hideProgress();
        // Signals that the session is ready once login completes, after the progress spinner is
        // hidden.
        this.owner.host.getEventDispatcher().dispatch(SessionEvent.READY);
    }

    @Override
    public final void onError(ApiError.ErrorType error) {
        // Progress is hidden for every error, but only GADGET_UPDATE_REQUIRED is reported onward;
        // other errors end silently here.
        this.owner.hideProgress();
        if (error == ApiError.ErrorType.GADGET_UPDATE_REQUIRED) {
            this.owner.listener.onUpdateRequired();
        }
    }
}
