/*
 * Delivers a created program id to the task's listener on the handler's thread. The listener is
 * read at run time.
 */
package jp.solveren.android.sdk.ui.livecreate;

final class NotifyLiveIdRunnable implements Runnable {
    final LiveCreateTask owner;
    final String liveId;

    NotifyLiveIdRunnable(final LiveCreateTask parent, final String id) {
        this.owner = parent;
        this.liveId = id;
    }

    @Override
    public final void run() {
        owner.listener.onLiveCreated(liveId);
    }
}
