/*
 * Compares a program's client ID and LOCKED tags with local settings, and sends the program detail
 * back with updateProgram when they disagree. doInBackground and execute both call
 * checkLockAndLoad with the program ID in params[0]. After the check,
 * ProgramLockCheckSuccessNotifier is posted, and errors are posted as
 * ProgramLockCheckErrorNotifier carrying an ApiError code. An invalid OAuth token hands the task
 * to the TaskRunner to run again with the same params. Nothing is posted while no listener is set.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.os.AsyncTask;
import android.os.Handler;

import java.util.List;

import jp.solveren.android.sdk.api.model.ProgramApiClient;
import jp.solveren.android.sdk.api.model.ProgramApi;
import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.api.model.TagInfo;
import jp.solveren.android.sdk.api.model.TagType;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.domain.task.Task;
import jp.solveren.android.sdk.domain.task.TaskRunner;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidTokenException;
import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.publish.NicoNico2;

/**
 * コミュニティロックのチェックを行う非同期処理。
 * programId から番組情報を再取得し、その情報とローカルの情報を比較してチェックする
 */
public class ProgramLockCheckTask extends AsyncTask implements Task<String> {

    public interface ProgramLockCheckListener {
        /**
         * ロックチェックの終了
         */
        void onLockCheckPassed();

        /**
         * ロックチェック中にエラーが発生した
         *
         * @param error エラー
         */
        void onLockCheckError(ApiError.ErrorCode error);
    }

    private static final String TAG = ProgramLockCheckTask.class.getSimpleName();

    /**
     * ニコニコ生放送ユーザーセッション。
     */
    private final ApiEnvironment environment;

    /**
     * UIスレッドに処理を戻すためのHandler。
     */
    private final Handler handler;

    /**
     * アクセストークンの有効期限切れ時にもう一度処理を実行するためのTaskRunner。
     */
    private final TaskRunner<String> taskRunner;

    ProgramLockCheckListener listener;

    public ProgramLockCheckTask(ApiEnvironment environment, Handler handler, TaskRunner<String> taskRunner) {
        this.environment = environment;
        this.handler = handler;
        this.taskRunner = taskRunner;
    }

    /**
     * 番組情報をチェックして、ロックされていなければレポートする。
     *
     * @param params 番組ID
     */
    private void checkLockAndLoad(TaskRunner<String> taskRunner, String... params) {
        try {
            // Empty params throw ArrayIndexOutOfBoundsException, which the last catch reports as
            // INTERNAL_ERROR.
            String programId = params[0];
            ProgramApi programApi = new ProgramApiClient(new ApiHttpClient(), environment);
            ProgramDetail programDetail = programApi.getProgram(programId);

            boolean shouldReport = false;
            // A null client ID, or one that differs from NicoNico2's title, is enough to report
            // without looking at the tags.
            if (programDetail.getClientId() == null || !programDetail.getClientId().equals(NicoNico2.getInstance().getTitle())) {
                // アプリでロックされていないので、ロックする
                shouldReport = true;
            } else {
                // Takes tag names from a snapshot of the environment's logger config. Each name
                // must appear among the program's tags as a LOCKED tag with the same name.
                List<String> channels = environment.getLoggerConfig().createSnapshot().getTags();
                List<TagInfo> tags = programDetail.getTags();
                shouldReport = false;
                // ロックタグが一つでも欠けていればレポートする
                for (String channel : channels) {
                    boolean locked = false;
                    for (TagInfo tag : tags) {
                        if (tag.getType() == TagType.LOCKED && tag.getName().equals(channel)) {
                            locked = true;
                            break;
                        }
                    }
                    if (!locked) {
                        shouldReport = true;
                        break;
                    }
                }
            }
            if (shouldReport) {
                // Sends the detail as fetched; nothing in this method changes it first.
                programApi.updateProgram(programDetail);
            }
            // Success is posted whether or not an update was sent.
            if (listener != null) {
                handler.post(new ProgramLockCheckSuccessNotifier(this));
            }
        } catch (OauthInvalidTokenException ex) {
            Logger.e(TAG, ex.getMessage(), ex);
            try {
                // The retry goes to the taskRunner parameter. If it throws ApiError, the original
                // token error's code is reported instead of the retry's.
                taskRunner.execute(this, params);
            } catch (ApiError error) {
                Logger.e(TAG, error.getMessage(), error);
                notifyError(ex.getErrorCode());
            }
        } catch (ApiError error) {
            Logger.e(TAG, error.getMessage(), error);
            notifyError(error.getErrorCode());
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage(), ex);
            notifyError(ApiError.ErrorCode.INTERNAL_ERROR);
        }
    }

    private void notifyError(ApiError.ErrorCode errorType) {
        if (listener != null) {
            handler.post(new ProgramLockCheckErrorNotifier(this, errorType));
        }
    }

    /**
     * Adapts checkLockAndLoad to doInBackground's return value, which is always null.
     */
    private Void executeLockCheck(String... params) {
        checkLockAndLoad(taskRunner, params);
        return null;
    }

    /**
     * TaskRunnerでリトライするためのメソッド。
     *
     * @param params 番組ID
     */
    @Override
    public final void execute(TaskRunner<String> taskRunner, String... params) {
        checkLockAndLoad(taskRunner, params);
    }

    /**
     * コミュニティチェックリスナーを設定する。
     *
     * @param listener チェック結果を受け取るリスナー
     */
    public final void setListener(ProgramLockCheckListener listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // params must be a String array whose first element is the program ID.
        return executeLockCheck((String[]) params);
    }
}
