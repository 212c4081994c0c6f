/*
 * Dialog button handler that, if the owning LiveCreateView has a listener, reports the start
 * action as enabled by calling onStartEnabledChanged(true).
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final LiveCreateView owner;

    ConfirmClickListener(LiveCreateView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (owner.listener != null) {
            owner.listener.onStartEnabledChanged(true);
        }
    }
}
