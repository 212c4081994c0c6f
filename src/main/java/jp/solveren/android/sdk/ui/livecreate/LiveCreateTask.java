/*
 * Creates a live program over HTTP on a background thread and reports either the new program id or
 * an error code through the listener. doInBackground calls execute with the stored runner. execute
 * builds an HTTP program creator from the environment, records the returned id in the receiver
 * config, and posts the outcome to the handler so the listener runs on the handler's thread. Set
 * the listener with setListener before the task runs, because outcomes are dropped while it is
 * null.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.os.AsyncTask;
import android.os.Handler;

import jp.solveren.android.sdk.api.error.oauth.OauthInvalidTokenException;
import jp.solveren.android.sdk.program.HttpProgramCreator;
import jp.solveren.android.sdk.program.ProgramCreator;
import jp.solveren.android.sdk.program.ProgramId;
import jp.solveren.android.sdk.program.ProgramParams;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.domain.task.Task;
import jp.solveren.android.sdk.domain.task.TaskRunner;
import jp.solveren.android.sdk.infrastructure.Logger;

public class LiveCreateTask extends AsyncTask<Object, Void, Object> implements Task {

    public interface Listener {
        public void onLiveCreated(final String liveId);
        public void onError(final ApiError.ErrorCode errorType);
    }

    private static final String TAG = LiveCreateTask.class.getSimpleName();

    private final ApiEnvironment liveService;
    private final Handler handler;
    Listener listener;

    private final ProgramParams params;
    private final TaskRunner task;

    public LiveCreateTask(final ApiEnvironment serviceContext,
            final Handler handler,
            final TaskRunner task,
            final ProgramParams params) {
        this.liveService = serviceContext;
        this.handler = handler;
        this.task = task;
        this.params = params;
    }

    /**
     * Posting through the handler keeps listener code off the worker thread. With a null listener
     * the error is only logged by the caller.
     */
    private void notifyError(final ApiError.ErrorCode errorCode) {
        if (this.listener != null) {
            handler.post(new NotifyErrorRunnable(this, errorCode));
        }
    }

    @Override
    public final void execute(final TaskRunner t, final Object... args) {
        final ProgramCreator programCreator = new HttpProgramCreator(new ApiHttpClient(), liveService);
        try {
            final ProgramId createProgramResponse = programCreator.createProgram(
                    params);
            Logger.d(TAG, "liveID is " + createProgramResponse.getProgramId());
            // The new program id is stored as the current user id in the receiver config before
            // the listener is told of it.
            liveService.getReceiverConfig().setCurrentUserId(createProgramResponse.getProgramId());
            final String liveId = createProgramResponse.getProgramId();
            if (this.listener != null) {
                handler.post(new NotifyLiveIdRunnable(this, liveId));
            }
        } catch (OauthInvalidTokenException e) {
            Logger.e(TAG, e.getMessage(), e);
            // Let the runner refresh the token and run this task again
            try {
                t.execute(this);
            } catch (ApiError apiError) {
                Logger.e(TAG, apiError.getMessage(), apiError);
                notifyError(e.getErrorCode());
            }
        } catch (ApiError e) {
            Logger.e(TAG, e.getMessage(), e);
            notifyError(e.getErrorCode());
        }
    }

    public final void setListener(final Listener l) {
        this.listener = l;
    }

    @Override
    protected Object doInBackground(final Object[] params) {
        // Runs the whole request synchronously on the worker thread, ignores the AsyncTask
        // arguments, and returns nothing for onPostExecute.
        execute(task, new Object[0]);
        return null;
    }
}
