/*
 * Fetches time-stamped statistics for one program on a background thread and reports through an
 * optional Callback set with setCallback. execute builds a fresh API client, skips the fetch when
 * the task is cancelled and passes the result to onSuccess. An invalid-token error hands the task
 * to the runner unless it is cancelled. If that hand-off throws, the original token error goes to
 * onFailure, and any other ApiError goes straight to onFailure.
 */
package jp.solveren.android.sdk.publish;

import android.os.AsyncTask;

import jp.solveren.android.sdk.api.error.oauth.OauthInvalidTokenException;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.api.model.ProgramApi;
import jp.solveren.android.sdk.api.model.ProgramApiClient;
import jp.solveren.android.sdk.api.model.TimedProgramCounts;
import jp.solveren.android.sdk.domain.task.Task;
import jp.solveren.android.sdk.domain.task.TaskRunner;
import jp.solveren.android.sdk.infrastructure.Logger;

/**
 * 番組情報を取得するタスク。
 */
public class ProgramFetchTask extends AsyncTask<Object, Integer, Void> implements Task {
    /**
     * コールバックリスナー。
     */
    public interface Callback {
        /**
         * 取得成功時コールバック。
         *
         * @param ProgramDetail 番組情報
         */
        void onSuccess(TimedProgramCounts ProgramDetail);

        /**
         * 取得失敗時コールバック。
         *
         * @param apiError エラー情報
         */
        void onFailure(ApiError apiError);
    }

    private static final String TAG = ProgramFetchTask.class.getSimpleName();
    private final ApiEnvironment environment;
    private final String programId;
    private final TaskRunner taskRunner;
    /**
     * Optional: null drops every result and error. It must be set before the task executes,
     * because the background thread reads it.
     */
    private Callback callback;

    /**
     * コンストラクタ。
     *
     * @param id          番組ID
     * @param environment APIクライアント
     * @param taskRunner  タスクランナー
     */
    public ProgramFetchTask(final String id, final ApiEnvironment environment, TaskRunner taskRunner) {
        this.programId = id;
        this.environment = environment;
        this.taskRunner = taskRunner;
    }

    /**
     * 失敗を通知する。
     *
     * @param apiError エラー情報
     */
    private void notifyFailure(final ApiError apiError) {
        if (callback != null) {
            callback.onFailure(apiError);
        }
    }

    /**
     * コールバックリスナーを設定します。
     *
     * @param listener コールバックリスナー
     */
    public final void setCallback(final Callback listener) {
        this.callback = listener;
    }

    @Override
    protected Void doInBackground(Object[] objects) {
        // Forwards the AsyncTask arguments unchanged, together with the runner from the
        // constructor.
        execute(taskRunner, objects);
        return null;
    }

    @Override
    public final void execute(TaskRunner taskRunner, Object[] objects) {
        ApiHttpClient httpClient = new ApiHttpClient();
        final ProgramApi programApi = new ProgramApiClient(httpClient, environment);
        try {
            // A cancelled task reports nothing at all, neither success nor failure.
            if (!isCancelled()) {
                final TimedProgramCounts programDetail = programApi.getStatistics(programId);
                if (callback != null) {
                    callback.onSuccess(programDetail);
                }
            }
        } catch (OauthInvalidTokenException e) {
            Logger.e(TAG, e.getMessage(), e);
            try {
                if (!isCancelled()) {
                    taskRunner.execute(this);
                }
            } catch (ApiError f) {
                Logger.e(TAG, f.getMessage(), f);
                // Reports the token error e, not the runner's error f, which is only logged.
                notifyFailure(e);
            }
        } catch (ApiError e) {
            Logger.e(TAG, e.getMessage(), e);
            notifyFailure(e);
        }
    }
}
