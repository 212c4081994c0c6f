/*
 * Forwards a permitted tap on the help box to the account view's listener as onHelp, and ignores
 * the tap when no listener is set.
 */
package jp.solveren.android.sdk.ui.account;

import jp.solveren.android.sdk.ui.ActionClickListener;

final class HelpClickListener extends ActionClickListener {

    final AccountInfoView accountInfoView;

    HelpClickListener(final AccountInfoView accountInfoView, ActionCallback actionCallback) {
        super(actionCallback);
        this.accountInfoView = accountInfoView;
    }

    @Override
    protected final void onClickAllowed() {
        if (accountInfoView.listener != null) {
            accountInfoView.listener.onHelp();
        }
    }
}
