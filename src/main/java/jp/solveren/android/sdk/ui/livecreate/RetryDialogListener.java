/*
 * Given to the error dialog as its listener. A click calls onRetry on the owning view's listener
 * when one is set.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.content.DialogInterface;

final class RetryDialogListener implements DialogInterface.OnClickListener {
    final LiveChannelView owner;

    RetryDialogListener(LiveChannelView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface unused, int i) {
        if (owner.listener != null) {
            owner.listener.onRetry();
        }
    }
}
