/*
 * Handles the cancel button: once the base class allows the click, it forwards to the form
 * listener's onCancel.
 */
package jp.solveren.android.sdk.ui.login;

import jp.solveren.android.sdk.ui.ActionClickListener;

final class CancelAction extends ActionClickListener {

    final LoginFormView owner;

    CancelAction(LoginFormView owner, ActionCallback callback) {
        super(callback);
        this.owner = owner;
    }

    @Override
    protected final void onClickAllowed() {
        // If no listener is set, the click is dropped.
        if (this.owner.listener != null) {
            this.owner.listener.onCancel();
        }
    }
}
