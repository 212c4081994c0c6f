package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.internal.core.ApiError;

/**
 * Runs onChannelsError on the handler's thread. The listener was checked before posting.
 */
final class ChannelListErrorNotifier implements Runnable {
    final ApiError.ErrorType error;
    final ChannelListLoadTask owner;

    ChannelListErrorNotifier(ChannelListLoadTask task, ApiError.ErrorType errorType) {
        owner = task;
        error = errorType;
    }

    @Override
    public final void run() {
        owner.listener.onChannelsError(error);
    }
}
