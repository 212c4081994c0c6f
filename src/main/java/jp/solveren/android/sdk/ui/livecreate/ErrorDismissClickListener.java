/*
 * Dialog button handler that requests the settings screen from the owning view's listener; the
 * listener must already be set, since it is called without a check.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.content.DialogInterface;

final class ErrorDismissClickListener implements DialogInterface.OnClickListener {
    final LiveCreateView owner;

    ErrorDismissClickListener(LiveCreateView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        owner.listener.onSettingsRequested();
    }
}
