/*
 * Runs on the flow's handler after a request token fetch fails. It hides the channel view's
 * loading indicator and shows an error dialog for the error's code, using the token-error message.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogs;

final class PostErrorRunnable implements Runnable {

    final LiveFetchTask task;
    final ApiError error;

    PostErrorRunnable(LiveFetchTask fetchTask, ApiError apiError) {
        task = fetchTask;
        error = apiError;
    }

    @Override
    public final void run() {
        ((LiveCreateView)task.owner.parent.channelView.get()).hideLoading();
        ErrorDialogs.createErrorDialogWithMessage(task.owner.parent.context,
                task.owner.parent.serviceContext, error.getErrorCode(),
                R.string.niconico_sdk_prefix_livecreateview_twitter_oauth_token_error).show();
    }
}
