/*
 * Loads the current user's profile and premium status in the background, stores the combined
 * account info in the receiver config and reports the outcome to an optional listener.
 * doInBackground hands the runner given at construction to execute, which makes two user API calls
 * over one new HTTP client. Results and errors reach the listener only through Runnables posted to
 * the handler, so callbacks run on the handler's thread and not on the worker. An invalid OAuth
 * token makes the task submit itself back to the runner for another attempt.
 */
package jp.solveren.android.sdk.ui.account;

import android.os.AsyncTask;
import android.os.Handler;

import jp.solveren.android.sdk.account.PremiumAccountInfo;
import jp.solveren.android.sdk.account.PremiumAccountInfoImpl;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidTokenException;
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

public class AccountInfoLoadTask extends AsyncTask implements Task {

    private static final String TAG;

    private final ApiEnvironment apiClient;

    private final Handler handler;

    private final TaskRunner command;

    /**
     * Package-visible so the posted notifiers can call it; while it is null, outcomes are still
     * computed and stored but never reported.
     */
    LoadListener listener;

    static {
        TAG = AccountInfoLoadTask.class.getSimpleName();
    }

    public AccountInfoLoadTask(final ApiEnvironment apiClient, final Handler handler,
            final TaskRunner command) {
        this.apiClient = apiClient;
        this.handler = handler;
        this.command = command;
    }

    private void notifyError(final ApiError.ErrorCode code) {
        if (listener != null) {
            handler.post(new AccountInfoErrorNotifier(this, code));
        }
    }

    @Override
    public final void execute(final TaskRunner runner, final Object... params) {
        try {
            ApiHttpClient client = new ApiHttpClient();
            UserApi userApi = new UserApiClient(client, apiClient);
            UserInfo userInfo = userApi.getUser();
            PremiumStatus premiumStatus = userApi.getPremium();

            PremiumAccountInfoImpl accountInfo = new PremiumAccountInfoImpl(
                    userInfo.getUserId(), userInfo.getNickname(), userInfo.getThumbnailSmallUrl(),
                    userInfo.getThumbnailUrl(), premiumStatus.getType().toString());
            // Stored before the listener is told, so AccountInfoView.onAnimationEnd can later show
            // the same info from the receiver config.
            this.apiClient.getReceiverConfig().setUserInfo(accountInfo);

            if (listener != null) {
                handler.post(new AccountInfoSuccessNotifier(this, accountInfo));
            }

        } catch (OauthInvalidTokenException e) {
            Logger.e(TAG, e.getMessage(), e);
            try {
                // Hand this task back to the runner for another attempt.
                runner.execute(this);
            } catch (ApiError error) {
                Logger.e(TAG, error.getMessage(), error);
                // Reports the code of the original token exception, not the code of the failed
                // retry.
                notifyError(e.getErrorCode());
            }
        } catch (ApiError error) {
            Logger.e(TAG, error.getMessage(), error);
            notifyError(error.getErrorCode());
        }
    }

    public final void setListener(LoadListener listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(final Object[] params) {
        // Passes the runner given at construction, and the AsyncTask params are ignored.
        execute(command);
        return null;
    }

    public interface LoadListener {

        void onLoaded(PremiumAccountInfo info);

        void onError(ApiError.ErrorCode code);
    }
}
