package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.core.base.error.ApiError;

/**
 * Passes an API error to the task's listener when run.
 */
final class ItemUpdateRunnable implements Runnable {
    final LiveCreateTask2 owner;
    final ApiError item;

    ItemUpdateRunnable(LiveCreateTask2 owner, ApiError apiError) {
        this.owner = owner;
        this.item = apiError;
    }

    @Override
    public final void run() {
        this.owner.listener.onError(this.item);
    }
}
