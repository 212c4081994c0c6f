/*
 * Looks up the entry-point streams for one program on a background thread and reports only the
 * first one through a Callback. execute builds a fresh API client, turns an empty list into a
 * LiveNotFoundException and otherwise calls onSuccess. An invalid-token error hands the task to
 * the runner, and onError fires if that throws an ApiError; any other ApiError also ends in
 * onError.
 */
package jp.solveren.android.sdk.publish;

import android.os.AsyncTask;

import java.util.List;

import jp.solveren.android.sdk.api.error.oauth.OauthInvalidTokenException;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.api.model.ProgramApiClient;
import jp.solveren.android.sdk.api.model.StreamInfo;
import jp.solveren.android.sdk.domain.task.Task;
import jp.solveren.android.sdk.domain.task.TaskRunner;
import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.internal.api.live.error.LiveNotFoundException;

/**
 * 番組情報を取得するタスク。
 */
public class ProgramSearchTask extends AsyncTask<Object, Void, Void> implements Task {

    /**
     * コールバックリスナーのインターフェース。
     */
    public interface Callback {
        /**
         * 取得成功時に呼ばれる。
         *
         * @param streamInfo 取得された情報
         */
        void onSuccess(final StreamInfo streamInfo);

        /**
         * エラー発生時に呼ばれる。
         */
        void onError();
    }

    private static final String TAG = ProgramSearchTask.class.getSimpleName();
    private final ApiEnvironment environment;
    /**
     * Called on the background thread without a null check, so it must be non-null.
     */
    private final Callback callback;
    private final String programId;
    private final TaskRunner taskRunner;

    /**
     * コンストラクタ。
     *
     * @param environment API環境設定
     * @param taskRunner タスクランナー
     * @param programId 放送ID
     * @param callback コールバック
     */
    public ProgramSearchTask(ApiEnvironment environment, TaskRunner taskRunner,
                      String programId, final Callback callback) {
        this.environment = environment;
        this.taskRunner = taskRunner;
        this.programId = programId;
        this.callback = callback;
    }

    @Override
    public final void execute(TaskRunner taskRunner, Object... args) {
        try {
            ApiHttpClient httpClient = new ApiHttpClient();
            ProgramApiClient programApi = new ProgramApiClient(httpClient, environment);
            List<StreamInfo> streamInfoList = programApi.getEntrypointStreams(programId);
            // An empty list is handled as a missing live program, not as a success with nothing in
            // it.
            if (streamInfoList.isEmpty()) {
                throw new LiveNotFoundException();
            }
            // When there are several streams, only index 0 is reported and the rest are dropped.
            callback.onSuccess(streamInfoList.get(0));
        } catch (OauthInvalidTokenException e) {
            Logger.e(TAG, e.getMessage(), e);
            try {
                // The runner receives this task; it is the execute parameter, which from
                // doInBackground is the constructor's runner.
                taskRunner.execute(this);
            } catch (ApiError f) {
                Logger.e(TAG, f.getMessage(), f);
                e.getErrorCode();
                callback.onError();
            }
        } catch (ApiError e) {
            Logger.e(TAG, e.getMessage(), e);
            e.getErrorCode();
            callback.onError();
        }
    }

    @Override
    protected Void doInBackground(Object... args) {
        // Unlike ItemFetchTask, this passes the AsyncTask arguments on to execute.
        execute(taskRunner, args);
        return null;
    }
}
