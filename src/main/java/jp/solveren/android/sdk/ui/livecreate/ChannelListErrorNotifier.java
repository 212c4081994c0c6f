/*
 * Delivers a channel-list error code to the owning task's listener when the Handler runs it. The
 * listener is read at that moment, not when the notifier was posted.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.api.error2.ApiError;

final class ChannelListErrorNotifier implements Runnable {
    final ApiError.ErrorCode error;
    final ChannelListLoadTask owner;

    ChannelListErrorNotifier(ChannelListLoadTask task, ApiError.ErrorCode errorType) {
        owner = task;
        error = errorType;
    }

    @Override
    public final void run() {
        owner.listener.onChannelsError(error);
    }
}
