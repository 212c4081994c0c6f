/*
 * Loads the details of the channel programs that BroadcastingProgramIdFetcher reports as
 * broadcasting, off the UI thread, and reports them or one error code to ChannelListListener
 * through a Handler. doInBackground calls execute with the constructor's TaskRunner. execute
 * fetches the program IDs, gets each detail in parallel through ChannelDetailCallable, and posts
 * either ChannelListSuccessNotifier or ChannelListErrorNotifier. On an invalid OAuth token it
 * hands the task to the TaskRunner for another run.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.os.AsyncTask;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.api.error2.ApiRequestException;
import jp.solveren.android.sdk.api.model.ProviderType;
import jp.solveren.android.sdk.internal.api.program.list.BroadcastingProgramIdFetcher;
import jp.solveren.android.sdk.internal.api.program.list.ProgramIdProvider;
import jp.solveren.android.sdk.api.model.ProgramApi;
import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.api.model.ProgramApiClient;
import jp.solveren.android.sdk.internal.api.live.error.LiveInvalidProgramIdException;
import jp.solveren.android.sdk.internal.api.live.error.LiveMethodNotAllowedException;
import jp.solveren.android.sdk.internal.api.live.error.LiveNotFoundException;
import jp.solveren.android.sdk.internal.api.live.error.LiveTooManyRequestsException;
import jp.solveren.android.sdk.api.error.common.InternalErrorException;
import jp.solveren.android.sdk.api.error.common.MaintenanceException;
import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.domain.task.Task;
import jp.solveren.android.sdk.domain.task.TaskRunner;
import jp.solveren.android.sdk.api.error.oauth.OauthInsufficientScopeException;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidGrantException;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidTokenException;
import jp.solveren.android.sdk.api.error.oauth.OauthTokenRequiredException;
import jp.solveren.android.sdk.api.error.oauth.OauthTooManyTokenException;
import jp.solveren.android.sdk.infrastructure.Logger;

public class ChannelListLoadTask extends AsyncTask implements Task {

    public interface ChannelListListener {
        void onChannelsLoaded(List<ProgramDetail> programs);
        void onChannelsError(ApiError.ErrorCode error);
    }

    private static final String TAG = ChannelListLoadTask.class.getSimpleName();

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
    private final TaskRunner taskRunner;

    /**
     * Null means results and errors are dropped. The field is checked before posting and read
     * again by the notifier on the Handler's thread.
     */
    ChannelListListener listener;

    public ChannelListLoadTask(ApiEnvironment environment, Handler handler,
                               TaskRunner taskRunner) {
        this.environment = environment;
        this.handler = handler;
        this.taskRunner = taskRunner;
    }

    @Override
    public final void execute(TaskRunner taskRunner, Object... params) {
        try {
            // チャンネル番組のリストを取得する。
            List<ProgramIdProvider> feedList = new BroadcastingProgramIdFetcher(
                    new ApiHttpClient(), environment).fetchBroadcastingProgramIds(ProviderType.CHANNEL);
            // Stays empty when no program is broadcasting, so the listener then gets an empty list
            // rather than an error.
            List futureList = new ArrayList<>();
            // 各番組の詳細を並行して取得する。
            if (!feedList.isEmpty()) {
                // Uses one worker per available processor; for example, four cores give four
                // workers. With more programs than workers, the extra calls wait in the pool's
                // queue.
                int threadCount = Runtime.getRuntime().availableProcessors();
                ExecutorService executorService = Executors.newFixedThreadPool(threadCount);
                try {
                    List futureBindList = new ArrayList();
                    for (ProgramIdProvider feed : feedList) {
                        Future future = executorService.submit(new ChannelDetailCallable(
                                environment, feed.getProgramId()));
                        futureBindList.add(future);
                    }
                    // Waits on each future in submission order, so the results keep the order of
                    // feedList. A failure inside a callable comes out of get as
                    // ExecutionException, which is no ApiError, so the generic Exception branch
                    // reports it as INTERNAL_ERROR.
                    for (Future channelFuture : (List<Future>) futureBindList) {
                        futureList.add(channelFuture.get());
                    }
                } finally {
                    // shutdown lets calls already submitted finish but accepts no new ones, so the
                    // pool's threads end even when a get above throws.
                    executorService.shutdown();
                }
            }
            // 取得できた番組の詳細情報のリストをリスナーに通知する。
            if (listener != null) {
                ChannelListSuccessNotifier notifier = new ChannelListSuccessNotifier(
                        this, futureList);
                handler.post(notifier);
            }
        } catch (OauthInvalidTokenException ex) {
            Logger.e(TAG, ex.getMessage(), ex);
            try {
                // The retry goes to the taskRunner parameter, not the field. If the retry itself
                // throws ApiError, the listener gets the code of the original token error, not the
                // retry's.
                taskRunner.execute(this);
            } catch (ApiError error) {
                Logger.e(TAG, error.getMessage(), error);
                notifyError(ex.getErrorCode());
            }
        } catch (ApiError ex) {
            Logger.e(TAG, ex.getMessage(), ex);
            notifyError(ex.getErrorCode());
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage(), ex);
            notifyError(ApiError.ErrorCode.INTERNAL_ERROR);
        }
    }

    /**
     * Posts through the Handler only when a listener is set; without one, the error is only
     * logged.
     */
    private void notifyError(ApiError.ErrorCode errorType) {
        if (listener != null) {
            handler.post(new ChannelListErrorNotifier(this, errorType));
        }
    }

    public final void setListener(ChannelListListener channelListener) {
        listener = channelListener;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Ignores params and runs with the TaskRunner given at construction, so a token retry is
        // handed to that runner.
        execute(taskRunner);
        return null;
    }

    /**
     * Fetches one program's detail with a new ProgramApiClient and ApiHttpClient on each call, so
     * the pool threads share no client instance.
     */
    private final class ChannelDetailCallable implements Callable {

        final ApiEnvironment session;

        final String channelId;

        ChannelDetailCallable(ApiEnvironment environment, String channelId) {
            session = environment;
            this.channelId = channelId;
        }

        @Override
        public final Object call() throws InternalErrorException, MaintenanceException,
                ResponseParseException, UnknownException, OauthInsufficientScopeException,
                OauthInvalidGrantException, OauthInvalidTokenException, OauthTokenRequiredException,
                OauthTooManyTokenException, LiveInvalidProgramIdException,
                LiveMethodNotAllowedException, LiveNotFoundException, LiveTooManyRequestsException,
                ApiRequestException {
            ProgramApi programApi = new ProgramApiClient(new ApiHttpClient(), session);
            return programApi.getProgram(channelId);
        }
    }
}
