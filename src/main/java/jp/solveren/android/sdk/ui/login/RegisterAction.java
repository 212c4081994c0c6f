/*
 * Handles the register button: once the base class allows the click, it forwards to the form
 * listener's onRegister.
 */
package jp.solveren.android.sdk.ui.login;

import jp.solveren.android.sdk.ui.ActionClickListener;

final class RegisterAction extends ActionClickListener {

    final LoginFormView owner;

    RegisterAction(LoginFormView owner, ActionCallback callback) {
        super(callback);
        this.owner = owner;
    }

    @Override
    protected final void onClickAllowed() {
        // If no listener is set, the click is ignored.
        if (this.owner.listener != null) {
            this.owner.listener.onRegister();
        }
    }
}
