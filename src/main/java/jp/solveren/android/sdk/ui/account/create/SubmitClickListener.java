package jp.solveren.android.sdk.ui.account.create;

import jp.solveren.android.sdk.ui.ActionClickListener;

/**
 * Sends the typed mail address and nickname to the view's listener; nothing happens when none is
 * set.
 */
final class SubmitClickListener extends ActionClickListener {

    final AccountCreateView accountCreateView;

    SubmitClickListener(final AccountCreateView accountCreateView, ActionCallback actionCallback) {
        super(actionCallback);
        this.accountCreateView = accountCreateView;
    }

    @Override
    protected final void onClickAllowed() {
        if (accountCreateView.listener != null) {
            // Sends the field text as typed, with no trimming. An empty field gives an empty
            // string, not null.
            accountCreateView.listener.onSubmit(accountCreateView.emailField.getText().toString(),
                    accountCreateView.nicknameField.getText().toString());
        }
    }
}
