/*
 * Click handler for the profile dialog whose allowed clicks show a stored CommonDialog step; the
 * callback is handed to ActionClickListener, and only onClickAllowed is overridden here.
 */
package jp.solveren.android.sdk.ui.account.profile;

import jp.solveren.android.sdk.ui.ActionClickListener;
import jp.solveren.android.sdk.ui.dialog.DialogStep.CommonDialog;

final class DialogActionTask extends ActionClickListener {
    final AccountProfileDialog owner;
    final CommonDialog action;

    DialogActionTask(AccountProfileDialog owner, ActionClickListener.ActionCallback callback, CommonDialog dialog) {
        super(callback);
        this.owner = owner;
        this.action = dialog;
    }

    @Override
    protected final void onClickAllowed() {
        this.action.show();
    }
}
