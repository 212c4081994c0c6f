/*
 * Fetches one program's details on a background thread and reports them through a Callback.
 * doInBackground calls execute with the runner given at construction. execute builds a new API
 * client on each call, calls getProgram and passes the result to onSuccess. An invalid-token error
 * hands the task to the runner instead, and onError fires when that hand-off or the fetch itself
 * throws an ApiError.
 */
package jp.solveren.android.sdk.publish;

import android.os.AsyncTask;

import jp.solveren.android.sdk.api.error.oauth.OauthInvalidTokenException;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.api.model.ProgramApi;
import jp.solveren.android.sdk.api.model.ProgramApiClient;
import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.domain.task.Task;
import jp.solveren.android.sdk.domain.task.TaskRunner;
import jp.solveren.android.sdk.infrastructure.Logger;

/**
 * 番組の詳細情報を取得するタスク。
 */
public class ItemFetchTask extends AsyncTask<Object, Void, Void> implements Task {

    /**
     * コールバックリスナーのインターフェース。
     */
    public interface Callback {
        /**
         * 取得成功時に呼ばれる。
         *
         * @param programDetail 取得された情報
         */
        void onSuccess(final ProgramDetail programDetail);

        /**
         * エラー発生時に呼ばれる。
         */
        void onError();
    }

    private static final String TAG = ItemFetchTask.class.getSimpleName();
    private final ApiEnvironment environment;
    /**
     * Invoked on the background thread without a null check, so it must be non-null.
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
    public ItemFetchTask(ApiEnvironment environment, TaskRunner taskRunner,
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
            ProgramApi programApi = new ProgramApiClient(httpClient, environment);
            final ProgramDetail programDetail = programApi.getProgram(programId);
            callback.onSuccess(programDetail);
        } catch (OauthInvalidTokenException e) {
            Logger.e(TAG, e.getMessage(), e);
            try {
                // The runner receives this task itself; what it then does is up to the runner, and
                // an ApiError thrown from it ends in onError.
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
        // Any arguments given to the AsyncTask are ignored, and an empty array is passed instead.
        execute(taskRunner, new Object[0]);
        return null;
    }
}
