/*
 * Runs on the flow's handler when posting the status fails and shows an error dialog for the code
 * with the tweet-error message. It changes no view, because the program load was requested before
 * the post started.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogs;

final class TweetErrorRunnable implements Runnable {

    final TweetTask task;
    final ApiError error;

    TweetErrorRunnable(final TweetTask parent, final ApiError apiError) {
        task = parent;
        error = apiError;
    }

    @Override
    public final void run() {
        ErrorDialogs.createErrorDialogWithMessage(task.owner.owner.context,
                task.owner.owner.serviceContext, error.getErrorCode(),
                R.string.niconico_sdk_prefix_livecreateview_twitter_tweet_error).show();
    }
}
