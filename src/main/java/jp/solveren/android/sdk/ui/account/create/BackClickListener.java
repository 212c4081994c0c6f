package jp.solveren.android.sdk.ui.account.create;

import jp.solveren.android.sdk.ui.ActionClickListener;

/**
 * Forwards a cancel tap to the view's listener; nothing happens when none is set.
 */
final class BackClickListener extends ActionClickListener {

    final AccountCreateView accountCreateView;

    BackClickListener(final AccountCreateView accountCreateView, ActionCallback actionCallback) {
        super(actionCallback);
        this.accountCreateView = accountCreateView;
    }

    @Override
    protected final void onClickAllowed() {
        // The listener is read at tap time, so one set after construction still takes effect.
        if (accountCreateView.listener != null) {
            accountCreateView.listener.onBack();
        }
    }
}
