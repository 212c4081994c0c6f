/*
 * Pops the flow's current view on the handler's thread once the access token has been saved.
 */
package jp.solveren.android.sdk.ui.livecreate;

final class ShareSuccessRunnable implements Runnable {

    final ShareTask task;

    ShareSuccessRunnable(final ShareTask parent) {
        task = parent;
    }

    @Override
    public final void run() {
        task.owner.owner.popView();
    }
}
