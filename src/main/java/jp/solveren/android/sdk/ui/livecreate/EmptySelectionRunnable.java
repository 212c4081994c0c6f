/*
 * Runnable bound to one CreateStatusLoadTask through the owner field; when run it reads that
 * task's listener field into a local.
 */
package jp.solveren.android.sdk.ui.livecreate;

final class EmptySelectionRunnable implements Runnable {
    final CreateStatusLoadTask owner;

    EmptySelectionRunnable(CreateStatusLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        CreateStatusLoadTask.LiveCreateListener liveCreateListener = this.owner.listener;
    }
}
