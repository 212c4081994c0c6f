/*
 * OK handler for the need-login dialog shown by StartLiveRequestListener; it closes the create
 * view through the owner's listener when one is set.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.content.DialogInterface;

final class LoginRequiredClickListener implements DialogInterface.OnClickListener {
    final StartLiveRequestListener parent;

    LoginRequiredClickListener(StartLiveRequestListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (this.parent.owner.listener != null) {
            this.parent.owner.listener.onClose();
        }
    }
}
