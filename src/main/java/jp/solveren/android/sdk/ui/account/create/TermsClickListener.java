package jp.solveren.android.sdk.ui.account.create;

import jp.solveren.android.sdk.ui.ActionClickListener;

/**
 * Asks the view's listener for the terms of service page; nothing happens when none is set.
 */
final class TermsClickListener extends ActionClickListener {

    final AccountCreateView accountCreateView;

    TermsClickListener(final AccountCreateView accountCreateView, ActionCallback actionCallback) {
        super(actionCallback);
        this.accountCreateView = accountCreateView;
    }

    @Override
    protected final void onClickAllowed() {
        if (accountCreateView.listener != null) {
            // The terms button is reported through onAccountPageRequested; the listener has no
            // separate terms callback.
            accountCreateView.listener.onAccountPageRequested();
        }
    }
}
