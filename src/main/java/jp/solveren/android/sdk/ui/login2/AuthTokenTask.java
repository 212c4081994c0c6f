/*
 * Exchanges an OAuth authorization code for an access token and saves it, then stores the user's
 * profile and premium status in the receiver config. The network work is in execute, which
 * doInBackground calls on the AsyncTask worker thread with the TaskRunner given to the
 * constructor. Results reach the listener on the handler's thread through SuccessNotifier or
 * ErrorNotifier. An invalid-token error hands the task back to the TaskRunner instead of being
 * reported at once.
 */
package jp.solveren.android.sdk.ui.login2;

import android.os.AsyncTask;
import android.os.Handler;

import jp.solveren.android.sdk.account.AccountInfo;
import jp.solveren.android.sdk.account.PremiumAccountInfoImpl;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidTokenException;
import jp.solveren.android.sdk.internal.api.oauth.OAuthTokenApi;
import jp.solveren.android.sdk.internal.api.oauth.OAuthTokenClient;
import jp.solveren.android.sdk.impl.api.user.PremiumStatus;
import jp.solveren.android.sdk.impl.api.user.UserApi;
import jp.solveren.android.sdk.impl.api.user.UserApiClient;
import jp.solveren.android.sdk.impl.api.user.UserInfo;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.domain.task.Task;
import jp.solveren.android.sdk.domain.task.TaskRunner;
import jp.solveren.android.sdk.infrastructure.Logger;

/**
 * 認証コードからアクセストークンを取得する非同期処理タスク。
 */
public class AuthTokenTask extends AsyncTask implements Task {

    private static final String TAG = AuthTokenTask.class.getSimpleName();

    private final ApiEnvironment serviceContext;
    private final Handler handler;
    private final String authorizationCode;
    private final TaskRunner taskRunner;
    /**
     * Package-private so the notifiers can read it; it is checked when a result is ready, and if
     * it is null nothing is posted.
     */
    AuthTokenTaskListener listener;

    /**
     * コンストラクタ。
     * 
     * @param serviceContext サービスコンテキスト。
     * @param handler Handler。
     * @param authorizationCode 認証コード。
     * @param taskRunner タスク実行を担当する TaskRunner。
     */
    public AuthTokenTask(ApiEnvironment serviceContext, Handler handler,
            String authorizationCode, TaskRunner taskRunner) {
        this.serviceContext = serviceContext;
        this.handler = handler;
        this.authorizationCode = authorizationCode;
        this.taskRunner = taskRunner;
    }

    /**
     * Posts the failure to the handler's thread only when a listener is set; otherwise the error
     * is only logged by the caller.
     */
    private void postError(ApiError.ErrorCode apiError) {
        if (listener != null) {
            handler.post(new ErrorNotifier(this, apiError));
        }
    }

    @Override
    public final void execute(TaskRunner taskExecutor, Object... args) {
        // One HTTP client serves the token call and both user calls.
        ApiHttpClient client = new ApiHttpClient();
        OAuthTokenApi oAuthTokenApi = new OAuthTokenClient(client, serviceContext);
        try {
            AccountInfo accountInfo = oAuthTokenApi.exchangeAuthorizationCode(authorizationCode);
            // The token is saved before any user call, so if a user call then fails, the saved
            // token stays while the listener gets an error.
            serviceContext.getReceiverConfig().getTokenStore().save(accountInfo);

            UserApi userApi = new UserApiClient(client, serviceContext);
            UserInfo userInfo = userApi.getUser();
            PremiumStatus premiumStatus = userApi.getPremium();
            // The premium type is kept in its toString form.
            PremiumAccountInfoImpl premiumAccountInfo = new PremiumAccountInfoImpl(
                    userInfo.getUserId(),
                    userInfo.getNickname(), userInfo.getThumbnailSmallUrl(),
                    userInfo.getThumbnailUrl(),
                    premiumStatus.getType().toString());
            serviceContext.getReceiverConfig().setUserInfo(premiumAccountInfo);
            if (listener != null) {
                // Posted only after the user info is stored, so onSucceeded can read it from the
                // receiver config.
                handler.post(new SuccessNotifier(this));
            }

        } catch (OauthInvalidTokenException e) {
            // トークンが無効な場合は、タスク実行側での再実行を試みる
            Logger.e(TAG, e.getMessage(), e);
            // If handing the task back throws ApiError, the failure is reported with the error
            // code of the invalid-token exception caught above.
            try {
                taskExecutor.execute(this);
            } catch (ApiError e1) {
                Logger.e(TAG, e1.getMessage(), e1);
                postError(e.getErrorCode());
            }

        } catch (ApiError e) {
            Logger.e(TAG, e.getMessage(), e);
            // Any other ApiError from the token call or the user calls ends the task with that
            // error's code.
            postError(e.getErrorCode());
        }
    }

    /**
     * リスナーを設定する。
     * 
     * @param listener リスナー。
     */
    public final void setListener(AuthTokenTaskListener listener) {
        this.listener = listener;
    }

    /**
     * The worker-thread entry point; it always returns null, since results are delivered through
     * the handler.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        execute(taskRunner);
        return null;
    }

    /**
     * OAuth認証の結果を通知するインターフェース。
     */
    public interface AuthTokenTaskListener {

        void onSucceeded();

        void onFailed(ApiError.ErrorCode apiError);

    }

}
