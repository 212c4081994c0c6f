/*
 * Dialog button handler that asks the owning view's listener for the settings screen; the listener
 * is called without a null check, so it must be set before the click.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final LiveCreateView owner;

    DismissClickListener(LiveCreateView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        owner.listener.onSettingsRequested();
    }
}
