/*
 * Handles the submit button: once the base class allows the click, it reads both text fields as
 * strings and passes them to the form listener's onSubmit.
 */
package jp.solveren.android.sdk.ui.login;

import jp.solveren.android.sdk.ui.ActionClickListener;

final class LoginSubmitAction extends ActionClickListener {

    final LoginFormView owner;

    LoginSubmitAction(LoginFormView owner, ActionCallback callback) {
        super(callback);
        this.owner = owner;
    }

    @Override
    protected final void onClickAllowed() {
        if (this.owner.listener != null) {
            this.owner.listener.onSubmit(
                    this.owner.emailField.getText().toString(),
                    this.owner.passwordField.getText().toString());
        }
    }
}
