/*
 * Button handler of the token-error dialog: it reaches the flow through the runnable, the task and
 * the session listener, then pops the current view.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.content.DialogInterface;

final class ShareRetryListener implements DialogInterface.OnClickListener {

    final ShareErrorDialogRunnable owner;

    ShareRetryListener(final ShareErrorDialogRunnable parent) {
        this.owner = parent;
    }

    @Override
    public final void onClick(DialogInterface d, int w) {
        owner.task.owner.owner.popView();
    }
}
