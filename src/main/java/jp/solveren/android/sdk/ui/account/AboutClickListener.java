/*
 * Forwards a permitted tap on the about box to the account view's listener as onAbout, and does
 * nothing when no listener is set.
 */
package jp.solveren.android.sdk.ui.account;

import jp.solveren.android.sdk.ui.ActionClickListener;

final class AboutClickListener extends ActionClickListener {
    final AccountInfoView accountInfoView;

    AboutClickListener(AccountInfoView accountInfoView, ActionClickListener.ActionCallback callback) {
        super(callback);
        this.accountInfoView = accountInfoView;
    }

    @Override
    protected final void onClickAllowed() {
        // The listener is read at tap time, so one set after construction still receives the tap.
        if (accountInfoView.listener != null) {
            accountInfoView.listener.onAbout();
        }
    }
}
