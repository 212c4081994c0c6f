/*
 * Ends a program through ProgramEndHandler, passing the current user id from the environment's
 * receiver config, and reports the outcome to its Callback. Control follows the same shape as
 * SendCommentTask. doInBackground runs execute with the constructor's runner on the AsyncTask
 * worker thread. An invalid-token failure resubmits the task to the runner, and any ApiError ends
 * in onError.
 */
package jp.solveren.android.sdk.publish;

import android.os.AsyncTask;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidTokenException;
import jp.solveren.android.sdk.api.request.program.ProgramEndHandler;
import jp.solveren.android.sdk.domain.task.Task;
import jp.solveren.android.sdk.domain.task.TaskRunner;
import jp.solveren.android.sdk.infrastructure.Logger;

public class SendCommentTaskWithCallback extends AsyncTask implements Task {
    private static final String TAG = SendCommentTaskWithCallback.class.getSimpleName();

    public interface Callback {
        void onSuccess();

        void onError(ApiError.ErrorCode code);
    }

    private final ApiEnvironment environment;
    private final Callback callback;
    private final TaskRunner taskRunner;

    public SendCommentTaskWithCallback(final ApiEnvironment environment, final TaskRunner taskRunner, final Callback callback) {
        this.environment = environment;
        this.taskRunner = taskRunner;
        this.callback = callback;
    }

    @Override
    public final void execute(final TaskRunner taskRunner, final Object... array) {
        try {
            final ProgramEndHandler programEndHandler = new ProgramEndHandler(new ApiHttpClient(), this.environment);
            // The user id is read when the task runs, not at construction, so it reflects the
            // receiver config at that moment.
            programEndHandler.endProgram(this.environment.getReceiverConfig().getCurrentUserId());
            this.callback.onSuccess();
        } catch (OauthInvalidTokenException ex) {
            Logger.e(TAG, ex.getMessage(), ex);
            try {
                // Unlike SendCommentTask, the resubmission passes no extra arguments. If it throws
                // ApiError, onError gets the original exception's code.
                taskRunner.execute(this);
            } catch (ApiError retryEx) {
                Logger.e(TAG, retryEx.getMessage(), retryEx);
                this.callback.onError(ex.getErrorCode());
            }
        } catch (ApiError apiEx) {
            Logger.e(TAG, apiEx.getMessage(), apiEx);
            this.callback.onError(apiEx.getErrorCode());
        }
    }

    @Override
    protected Object doInBackground(final Object... array) {
        this.execute(this.taskRunner);
        return null;
    }
}
