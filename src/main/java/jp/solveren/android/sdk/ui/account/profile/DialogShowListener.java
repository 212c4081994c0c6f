/*
 * Sets the controller's dialog-showing flag when a dialog appears, the counterpart of the dismiss
 * listener that clears it, both reaching the controller through the holder's parent.
 */
package jp.solveren.android.sdk.ui.account.profile;

import android.content.DialogInterface;

final class DialogShowListener implements DialogInterface.OnShowListener {
    final DialogHolder holder;

    DialogShowListener(DialogHolder dialogHolder) {
        holder = dialogHolder;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        holder.parent.getController().setDialogShowing(true);
    }
}
