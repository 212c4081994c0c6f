/*
 * Submits a user profile together with an address through the profile API on an AsyncTask worker
 * thread, and reports the outcome through Runnables posted to a handler. Success needs a non-null
 * ProfileResult, and the listener's onSuccess receives no data from it. Request and sign-up
 * exceptions are reduced to their error codes for onError.
 */
package jp.solveren.android.sdk.ui.account;

import android.os.AsyncTask;
import android.os.Handler;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.signup.error.SignUpException;
import jp.solveren.android.sdk.api.account.signup.profile.UserProfile;
import jp.solveren.android.sdk.auth.profile.ProfileApi;
import jp.solveren.android.sdk.auth.profile.ProfileClient;
import jp.solveren.android.sdk.auth.profile.ProfileResult;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.api.error2.ApiRequestException;

public final class PasswordReminderTask extends AsyncTask {

    private final ApiEnvironment apiClient;

    private final Handler handler;

    private final String address;

    private final UserProfile request;

    PasswordReminderListener listener;

    public PasswordReminderTask(ApiEnvironment apiClient, Handler handler, String address, UserProfile request) {
        this.apiClient = apiClient;
        this.handler = handler;
        this.address = address;
        this.request = request;
    }

    private void notifyError(ApiError.ErrorCode code) {
        // Errors are dropped silently when no listener is set.
        if (listener != null) {
            handler.post(new ReminderErrorNotifier(this, code));
        }
    }

    public final void setListener(PasswordReminderListener listener) {
        this.listener = listener;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        ApiHttpClient apiHttpClient = new ApiHttpClient();
        // Built fresh on each run, with a new HTTP client.
        ProfileApi api = new ProfileClient(apiHttpClient, apiClient);
        try {
            ProfileResult result = api.registerProfile(request, address);
            // A null result posts nothing, so neither callback runs for it.
            if (result != null) {
                handler.post(new ReminderSuccessNotifier(this, result));
            }

        } catch (ApiRequestException e) {
            notifyError(e.getErrorCode());
        } catch (SignUpException e) {
            notifyError(e.getErrorCode());
        }
        // Always returns null; results travel only through the handler.
        return null;
    }

    public interface PasswordReminderListener {
        void onSuccess();
        void onError(ApiError.ErrorCode code);
    }
}
