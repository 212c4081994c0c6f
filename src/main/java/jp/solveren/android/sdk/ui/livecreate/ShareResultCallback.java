/*
 * Listens to LiveCreateTask. When a program id arrives it asks the flow to load that program and,
 * if sharing was chosen, starts TweetTask to post a status. On error it hides the channel view's
 * loading indicator and shows an error dialog.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogs;

final class ShareResultCallback implements LiveCreateTask.Listener {

    final LiveCreateViewFlow owner;
    final boolean shouldShare;
    final String liveId;

    ShareResultCallback(final LiveCreateViewFlow liveCreateView,
            final boolean shouldShare, final String liveId) {
        this.owner = liveCreateView;
        this.shouldShare = shouldShare;
        this.liveId = liveId;
    }

    @Override
    public final void onLiveCreated(final String ticket) {
        LiveCreateViewFlow.loadProgram(owner, ticket);
        // The status post starts only after the load request has been issued; failures of the post
        // are reported by TweetErrorRunnable.
        if (shouldShare) {
            (new TweetTask(this, ticket)).execute(new Void[0]);
        }
    }

    @Override
    public final void onError(final ApiError.ErrorCode apiError) {
        ((LiveCreateView)owner.channelView.get()).hideLoading();
        ErrorDialogs.createErrorDialog(owner.context, owner.serviceContext,
                apiError).show();
    }
}
