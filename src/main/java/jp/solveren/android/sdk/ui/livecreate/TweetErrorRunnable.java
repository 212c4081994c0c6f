package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.backend.core.ApiError;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogFactory;

final class TweetErrorRunnable implements Runnable {

    final TweetTask task;
    final ApiError error;

    TweetErrorRunnable(final TweetTask parent, final ApiError apiError) {
        task = parent;
        error = apiError;
    }

    @Override
    public final void run() {
        ErrorDialogFactory.create(task.owner.owner.context,
                task.owner.owner.serviceContext, error.getErrorType(),
                R.string.niconico_sdk_prefix_livecreateview_twitter_tweet_error).show();
    }
}
