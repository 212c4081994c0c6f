/*
 * Handles the help button: once the base class allows the click, it calls the form listener's
 * onHelp.
 */
package jp.solveren.android.sdk.ui.login;

import jp.solveren.android.sdk.ui.ActionClickListener;

final class HelpAction extends ActionClickListener {

    final LoginFormView owner;

    HelpAction(LoginFormView owner, ActionCallback callback) {
        super(callback);
        this.owner = owner;
    }

    @Override
    protected final void onClickAllowed() {
        // If no listener is set, the click does nothing.
        if (this.owner.listener != null) {
            this.owner.listener.onHelp();
        }
    }
}
