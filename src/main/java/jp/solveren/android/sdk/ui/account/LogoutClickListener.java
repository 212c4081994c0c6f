/*
 * Forwards a permitted tap on the logout button to the account view's listener as onLogout; with
 * no listener set, the tap does nothing.
 */
package jp.solveren.android.sdk.ui.account;

import jp.solveren.android.sdk.ui.ActionClickListener;

final class LogoutClickListener extends ActionClickListener {

    final AccountInfoView accountInfoView;

    LogoutClickListener(final AccountInfoView accountInfoView,
            final ActionClickListener.ActionCallback actionCallback) {
        super(actionCallback);
        this.accountInfoView = accountInfoView;
    }

    @Override
    protected final void onClickAllowed() {
        if (accountInfoView.listener != null) {
            accountInfoView.listener.onLogout();
        }
    }
}
