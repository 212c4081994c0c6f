/*
 * Reacts to SDK state changes for the login form. When ready, it refreshes the form's login state.
 * On an error or a not-ready state, it hides loading and shows a dialog whose button calls the
 * form listener's onRetry.
 */
package jp.solveren.android.sdk.ui.login;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.publish.NicoNico2;
import jp.solveren.android.sdk.ui.dialog.DialogFactory;

final class LoginEventListener implements NicoNico2.StateListener {

    final LoginFormView owner;

    LoginEventListener(LoginFormView owner) {
        this.owner = owner;
    }

    @Override
    public final void onReady() {
        LoginFormView.refreshLoginState(this.owner);
    }

    @Override
    public final void onError(String message) {
        this.owner.hideLoading();
        DialogFactory.createDialogWithText(this.owner.getContext(), this.owner.sdkSession, message,
                new ErrorRetryListener(this)).show();
    }

    @Override
    public final void onNotReady() {
        // The not-ready case shows a fixed validation-error string resource instead of a message
        // from the caller.
        this.owner.hideLoading();
        DialogFactory.createDialogWithOkButton(this.owner.getContext(), this.owner.sdkSession,
                R.string.niconico_sdk_prefix_live_support_validation_error,
                new ValidationRetryListener(this)).show();
    }
}
