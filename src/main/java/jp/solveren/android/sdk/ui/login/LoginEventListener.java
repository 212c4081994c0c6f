package jp.solveren.android.sdk.ui.login;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.publish.StateCheckTask;
import jp.solveren.android.sdk.ui.dialog.DialogFactory;

final class LoginEventListener implements StateCheckTask.StateListener {

    final LoginFormView owner;

    LoginEventListener(LoginFormView owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess() {
        this.owner.completeLogin();
    }

    @Override
    public final void onFailure(String message) {
        // Progress is hidden before the dialog so the spinner does not stay behind it.
        this.owner.hideProgress();
        // The dialog shows the message as given; choosing retry routes to the form listener's
        // onRetry.
        DialogFactory.create(this.owner.getContext(), this.owner.host, message,
                new ErrorRetryListener(this)).show();
    }

    @Override
    public final void onValidationError() {
        // Validation errors use a fixed string resource instead of a server message.
        this.owner.hideProgress();
        DialogFactory.create(this.owner.getContext(), this.owner.host,
                R.string.niconico_sdk_prefix_live_support_validation_error,
                new ValidationRetryListener(this)).show();
    }
}
