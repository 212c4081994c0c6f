package jp.solveren.android.sdk.ui.livecreate;

/**
 * Runs with the task's listener but makes no call on it.
 */
final class EmptySelectionRunnable implements Runnable {
    final LiveCreateTask2 owner;

    EmptySelectionRunnable(LiveCreateTask2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LiveCreateTask2.LiveCreateListener liveCreateListener = this.owner.listener;
    }
}
