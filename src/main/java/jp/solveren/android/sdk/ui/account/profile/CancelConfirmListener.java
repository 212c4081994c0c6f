package jp.solveren.android.sdk.ui.account.profile;

import android.content.DialogInterface;

/**
 * Confirming the cancel notice tells the dialog's listener; nothing happens when none is set.
 */
final class CancelConfirmListener implements DialogInterface.OnClickListener {
    final AccountProfileDialog owner;

    CancelConfirmListener(AccountProfileDialog inner) {
        owner = inner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any notice button wired to this listener counts as confirming, because which is not
        // checked.
        if (owner.profileListener != null) {
            owner.profileListener.onCancel();
        }
    }
}
