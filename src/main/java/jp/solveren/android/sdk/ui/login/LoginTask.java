/*
 * Logs in with an email and password off the main thread and reports through a LoginCallback.
 * doInBackground calls the login API and posts either the session key or the error code to the
 * given Handler, so the callback runs on that handler's thread. The callback must be set with
 * setCallback for any result to be delivered.
 */
package jp.solveren.android.sdk.ui.login;

import android.os.AsyncTask;
import android.os.Handler;

import jp.solveren.android.sdk.auth.session.LoginApi;
import jp.solveren.android.sdk.auth.session.NiconicoLoginApi;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.infrastructure.Logger;

public class LoginTask extends AsyncTask {

	private static final String TAG = LoginTask.class.getSimpleName();
    private final ApiEnvironment repository;
    private final Handler handler;
    private final String password;
    private final String email;
    /**
     * Package-private so the posted runnables can read it when they run.
     */
    LoginCallback callback;

    public LoginTask(ApiEnvironment repository, Handler handler, String email, String password) {
        this.repository = repository;
        this.handler = handler;
        this.email = email;
        this.password = password;
    }

    public static void validate(String email, String password) throws EmptyCredentialsException {
        // Strings made only of whitespace count as non-empty and pass.
        if (email.isEmpty() || password.isEmpty()) {
            throw new EmptyCredentialsException();
        }
    }

	public final void setCallback(LoginCallback callback) {
		this.callback = callback;
	}

    @Override
    protected Object doInBackground(Object... params) {
    	ApiHttpClient client = new ApiHttpClient();
        LoginApi loginApi = new NiconicoLoginApi(client, repository);

        try {
            String token = loginApi.login(email, password).getSessionKey();

            // With no callback set, the result is dropped even though the login request was made.
            if (this.callback != null) {
            	this.handler.post(new LoginSuccessRunnable(this, token));
            }
        } catch (ApiError e) {
        	Logger.e(TAG, e.getMessage(), e);
            final ApiError.ErrorCode errorType = e.getErrorCode();
            if (this.callback != null) {
            	this.handler.post(new LoginErrorRunnable(this, errorType));
            }
        }
        // The AsyncTask result is not used; results go only through the handler.
        return null;
    }

    /**
     * Thrown by validate. Its error code is fixed, so callers can show it in the same error dialog
     * as API errors.
     */
    public static final class EmptyCredentialsException extends ApiError {
        @Override
        public final ApiError.ErrorCode getErrorCode() {
            return ApiError.ErrorCode.LOGIN_EMPTY_EMAIL_OR_PASSWORD;
        }
    }

    public static interface LoginCallback {
    	public void onSuccess(String token);
    	public void onError(final ApiError.ErrorCode error);
    }
}
