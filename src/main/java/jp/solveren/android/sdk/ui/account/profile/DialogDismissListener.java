/*
 * Clears the controller's dialog-showing flag when a dialog closes, reaching the controller
 * through the holder's parent.
 */
package jp.solveren.android.sdk.ui.account.profile;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final DialogHolder holder;

    DialogDismissListener(DialogHolder inner) {
        holder = inner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        holder.parent.getController().setDialogShowing(false);
    }
}
