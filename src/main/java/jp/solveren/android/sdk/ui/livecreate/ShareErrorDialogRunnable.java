/*
 * Runs on the flow's handler after the access token exchange fails. It shows an error dialog with
 * the token-error message, and that dialog's button, through ShareRetryListener, pops the current
 * view off the flow.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogs;

final class ShareErrorDialogRunnable implements Runnable {

    final ShareTask task;
    final ApiError error;

    ShareErrorDialogRunnable(final ShareTask parent, final ApiError apiError) {
        task = parent;
        error = apiError;
    }

    @Override
    public final void run() {
        ErrorDialogs.createErrorDialogWithMessageAndListener(task.owner.owner.context,
                task.owner.owner.serviceContext, error.getErrorCode(),
                R.string.niconico_sdk_prefix_livecreateview_twitter_oauth_token_error,
                new ShareRetryListener(this)).show();
    }
}
