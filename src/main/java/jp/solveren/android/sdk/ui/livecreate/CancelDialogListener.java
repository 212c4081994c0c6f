/*
 * Handles the error dialog's settings button by calling onCancel on the owning view's listener, if
 * one is set. The button index is ignored.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final LiveChannelView owner;

    CancelDialogListener(LiveChannelView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface unused, int i) {
        if (owner.listener != null) {
            owner.listener.onCancel();
        }
    }
}
