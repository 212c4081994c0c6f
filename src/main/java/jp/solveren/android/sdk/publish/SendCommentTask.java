/*
 * Posts one comment text with its key through BroadcasterCommentHandler and reports the outcome to
 * a CommentCallback. The work happens in execute. doInBackground calls it on the AsyncTask worker
 * thread with the runner given at construction, so the callback runs on that worker thread, not
 * the UI thread. An invalid-token failure hands the task back to the runner; any ApiError from
 * that resubmission, like any other ApiError, ends in onError.
 */
package jp.solveren.android.sdk.publish;

import android.os.AsyncTask;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidTokenException;
import jp.solveren.android.sdk.api.request.comment.BroadcasterCommentHandler;
import jp.solveren.android.sdk.domain.task.Task;
import jp.solveren.android.sdk.domain.task.TaskRunner;
import jp.solveren.android.sdk.infrastructure.Logger;

public class SendCommentTask extends AsyncTask implements Task {
    private static final String TAG = SendCommentTask.class.getSimpleName();

    public interface CommentCallback {
        void onSuccess();

        void onError(ApiError.ErrorCode code);
    }

    private final ApiEnvironment environment;
    private final CommentCallback callback;
    private final String commentKey;
    private final String commentText;
    private final TaskRunner taskRunner;

    public SendCommentTask(final ApiEnvironment environment, final TaskRunner taskRunner, final String commentText, final String commentKey, final CommentCallback callback) {
        this.environment = environment;
        this.taskRunner = taskRunner;
        this.commentText = commentText;
        this.commentKey = commentKey;
        this.callback = callback;
    }

    /**
     * The resubmission uses the runner argument, not the field, so a caller invoking this directly
     * chooses which runner retries.
     */
    @Override
    public final void execute(final TaskRunner taskRunner, final Object... array) {
        try {
            final BroadcasterCommentHandler broadcasterCommentHandler = new BroadcasterCommentHandler(new ApiHttpClient(), this.environment);
            broadcasterCommentHandler.postComment(this.commentText, this.commentKey);
            this.callback.onSuccess();
        } catch (OauthInvalidTokenException ex) {
            Logger.e(TAG, ex.getMessage(), ex);
            // Resubmits with the same extra arguments. If the runner throws ApiError, onError gets
            // the code from the original token exception, not the one from the retry.
            try {
                taskRunner.execute(this, array);
            } catch (ApiError retryEx) {
                Logger.e(TAG, retryEx.getMessage(), retryEx);
                this.callback.onError(ex.getErrorCode());
            }
        } catch (ApiError apiEx) {
            Logger.e(TAG, apiEx.getMessage(), apiEx);
            this.callback.onError(apiEx.getErrorCode());
        }
    }

    /**
     * Ignores the AsyncTask parameters and returns null, so results reach the caller only through
     * the callback.
     */
    @Override
    protected Object doInBackground(final Object... array) {
        this.execute(this.taskRunner);
        return null;
    }
}
