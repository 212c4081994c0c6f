/*
 * Carries one ApiError.ErrorCode and, when run, passes it to onError on the owning
 * CreateStatusLoadTask's listener.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.api.error2.ApiError;

final class ItemUpdateRunnable implements Runnable {
    final CreateStatusLoadTask owner;
    final ApiError.ErrorCode item;

    ItemUpdateRunnable(CreateStatusLoadTask owner, ApiError.ErrorCode apiError) {
        this.owner = owner;
        this.item = apiError;
    }

    @Override
    public final void run() {
        this.owner.listener.onError(this.item);
    }
}
