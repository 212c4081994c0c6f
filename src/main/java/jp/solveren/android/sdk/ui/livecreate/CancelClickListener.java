/*
 * Dialog button handler that, when the owning LiveCreateView has a listener attached, forwards the
 * click as a request to open the settings screen.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final LiveCreateView owner;

    CancelClickListener(LiveCreateView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (owner.listener != null) {
            owner.listener.onSettingsRequested();
        }
    }
}
