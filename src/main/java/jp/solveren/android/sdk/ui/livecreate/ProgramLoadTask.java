/*
 * Gathers a program's detail, first thread and first stream entry inside execute, using one
 * ProgramApiClient, and posts them back through the Handler. doInBackground runs execute with the
 * constructor's TaskRunner. Results go out as ProgramLoadSuccessNotifier and failures as
 * ProgramLoadErrorNotifier carrying an ApiError code. On an invalid OAuth token the task is passed
 * to the TaskRunner to run again.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.os.AsyncTask;
import android.os.Handler;

import java.util.List;

import jp.solveren.android.sdk.api.model.ProgramApiClient;
import jp.solveren.android.sdk.api.model.ProgramApi;
import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.api.model.StreamInfo;
import jp.solveren.android.sdk.api.model.ThreadInfo;
import jp.solveren.android.sdk.internal.api.live.error.LiveNotFoundException;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.domain.task.Task;
import jp.solveren.android.sdk.domain.task.TaskRunner;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidTokenException;
import jp.solveren.android.sdk.infrastructure.Logger;

/**
 * 番組の情報・スレッド・配信ストリームを取得するAsyncTask。
 */
public class ProgramLoadTask extends AsyncTask implements Task {

    public interface ProgramLoadListener {
        void onProgramLoaded(ProgramDetail program, ThreadInfo threadInfo, StreamInfo streamInfo);
        void onProgramError(ApiError.ErrorCode error);
    }

    private static final String TAG = ProgramLoadTask.class.getSimpleName();

    /**
     * ニコニコ生放送ユーザーセッション。
     */
    private final ApiEnvironment environment;

    /**
     * 番組ID。
     */
    private final String programId;

    /**
     * UIスレッドに処理を戻すためのHandler。
     */
    private final Handler handler;

    /**
     * アクセストークンの有効期限切れ時にもう一度処理を実行するためのTaskRunner。
     */
    private final TaskRunner taskRunner;

    /**
     * 取得済みの番組詳細。nullの場合は番組IDから取得する。
     */
    private ProgramDetail programDetail;

    /**
     * 読み込み結果を受け取るリスナー。
     */
    final ProgramLoadListener listener;

    /**
     * Loads the program detail by ID inside execute.
     */
    public ProgramLoadTask(ApiEnvironment environment, String programId, Handler handler,
                                  TaskRunner taskRunner, ProgramLoadListener listener) {
        this.environment = environment;
        this.programId = programId;
        this.handler = handler;
        this.taskRunner = taskRunner;
        this.listener = listener;
    }

    public ProgramLoadTask(ApiEnvironment environment, ProgramDetail programDetail, Handler handler,
                                  TaskRunner taskRunner, ProgramLoadListener listener) {
        this.environment = environment;
        this.programDetail = programDetail;
        // The ID is read from the given detail, so a null detail fails here with
        // NullPointerException. With a detail given, execute skips fetching it.
        programId = programDetail.getId();
        this.handler = handler;
        this.taskRunner = taskRunner;
        this.listener = listener;
    }

    /**
     * Posts unconditionally; the listener comes from the constructor.
     */
    private void notifyError(ApiError.ErrorCode errorType) {
        handler.post(new ProgramLoadErrorNotifier(this, errorType));
    }

    @Override
    public final void execute(TaskRunner taskRunner, Object... params) {
        try {
            ApiHttpClient httpClient = new ApiHttpClient();
            ProgramApi programApi = new ProgramApiClient(httpClient, environment);

            // The detail is kept across runs: once fetched, a rerun through the TaskRunner goes
            // straight to threads and streams.
            if (programDetail == null) {
                programDetail = programApi.getProgram(programId);
            }

            List<ThreadInfo> threadInfoList = programApi.getThreads(programId);
            List<StreamInfo> streamInfoList = programApi.getEntrypointStreams(programId);
            // Either list being empty becomes LiveNotFoundException instead of an index error on
            // get(0) below. Only the first entry of each list is used.
            if (threadInfoList.isEmpty() || streamInfoList.isEmpty()) {
                throw new LiveNotFoundException();
            }

            ProgramLoadSuccessNotifier notifier = new ProgramLoadSuccessNotifier(
                    this, programDetail, threadInfoList.get(0), streamInfoList.get(0));
            handler.post(notifier);
        } catch (OauthInvalidTokenException ex) {
            Logger.e(TAG, ex.getMessage(), ex);
            try {
                // Retries with the TaskRunner passed to execute and the same params. If that
                // throws ApiError, the listener gets the original token error's code.
                taskRunner.execute(this, params);
            } catch (ApiError error) {
                Logger.e(TAG, error.getMessage(), error);
                notifyError(ex.getErrorCode());
            }
        } catch (ApiError ex) {
            Logger.e(TAG, ex.getMessage(), ex);
            notifyError(ex.getErrorCode());
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // params are ignored; the program comes from the constructor.
        execute(taskRunner);
        return null;
    }

}
