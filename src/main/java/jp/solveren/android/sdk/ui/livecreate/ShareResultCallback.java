package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.backend.core.ApiError;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogFactory;

/**
 * Stores the created live id and, when sharing was chosen, posts a tweet about it.
 */
final class ShareResultCallback implements LiveCreateTask.Listener {

    final LiveCreateView owner;
    final boolean shouldShare;
    final String liveId;

    ShareResultCallback(final LiveCreateView liveCreateView,
            final boolean shouldShare, final String liveId) {
        this.owner = liveCreateView;
        this.shouldShare = shouldShare;
        this.liveId = liveId;
    }

    @Override
    public final void onLiveCreated(final String ticket) {
        // Stored before the tweet, so a failed tweet does not lose the id.
        owner.setLiveId(ticket);
        if (shouldShare) {
            (new TweetTask(this, ticket)).execute(new Void[0]);
        }
    }

    @Override
    public final void onError(final ApiError.ErrorType apiError) {
        ((LiveCreateFormView)owner.channelView.get()).hideLoading();
        ErrorDialogFactory.create(owner.context, owner.serviceContext,
                apiError).show();
    }
}
