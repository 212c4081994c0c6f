/*
 * Turns a header cancel into showing a dialog step: onCancel opens the CommonDialog given as the
 * constructor's second argument, while the AccountProfileDialog argument is kept as owner.
 */
package jp.solveren.android.sdk.ui.account.profile;

import jp.solveren.android.sdk.ui.commonheader.HeaderBase.CancelListener;
import jp.solveren.android.sdk.ui.dialog.DialogStep.CommonDialog;

final class DialogActionListener implements CancelListener {
    final AccountProfileDialog owner;
    final CommonDialog action;

    DialogActionListener(AccountProfileDialog dialog, CommonDialog owner) {
        this.owner = dialog;
        this.action = owner;
    }

    @Override
    public final void onCancel() {
        this.action.show();
    }
}
