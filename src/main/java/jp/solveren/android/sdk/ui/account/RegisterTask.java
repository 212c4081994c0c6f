/*
 * Signs up a new account from an email and a nickname: the worker first fetches a one-time token,
 * then registers with it, both over one shared HTTP client. The static validateInput checks the
 * same two inputs locally and reports a problem as a ValidationException carrying an error code,
 * but doInBackground does not call it. Outcomes reach an optional listener only through Runnables
 * posted to the handler, and every caught exception is reduced to its error code.
 */
package jp.solveren.android.sdk.ui.account;

import android.os.AsyncTask;
import android.os.Handler;

import java.util.regex.Pattern;

import jp.solveren.android.sdk.api.error.common.MaintenanceException;
import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.api.error.gadget.GadgetForbiddenException;
import jp.solveren.android.sdk.api.error.gadget.GadgetInvalidParamsException;
import jp.solveren.android.sdk.api.error.gadget.GadgetPathNotFoundException;
import jp.solveren.android.sdk.api.error.gadget.GadgetServerBusyException;
import jp.solveren.android.sdk.api.error.gadget.GadgetUnauthorizedException;
import jp.solveren.android.sdk.api.error.gadget.GadgetUpdateRequiredException;
import jp.solveren.android.sdk.signup.EasySignUpClient;
import jp.solveren.android.sdk.signup.SignUpApi;
import jp.solveren.android.sdk.signup.SignUpResult;
import jp.solveren.android.sdk.signup.error.SignUpException;
import jp.solveren.android.sdk.auth.token.Credentials;
import jp.solveren.android.sdk.auth.token.OneTimeTokenClient;
import jp.solveren.android.sdk.auth.token.OneTimeTokenSource;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.api.error2.ApiRequestException;

public final class RegisterTask extends AsyncTask {

    private static final Pattern EMAIL_PATTERN = Pattern.compile("^\\S+@\\S+\\.\\S+$");

    private final ApiEnvironment apiClient;

    private final Handler handler;

    private final String email;

    private final String nickname;

    RegisterListener listener;

    public RegisterTask(final ApiEnvironment apiClient, final Handler handler,
            final String email, final String nickname) {
        this.apiClient = apiClient;
        this.handler = handler;
        this.email = email;
        this.nickname = nickname;
    }

    /**
     * Email is checked first, so when both inputs are bad only the email code is thrown; a null
     * argument fails with NullPointerException before any check.
     */
    public static void validateInput(final String email, final String nickname)
            throws ValidationException {
        // An empty string also fails the pattern, so both tests lead to the invalid-email code.
        if (email.length() <= 0 || !EMAIL_PATTERN.matcher(email).find()) {
            throw new ValidationException(ApiError.ErrorCode.ACCOUNT_BASIC_INFORMATION_INVALID_EMAIL);
        }

        // Length counts UTF-16 chars: "ab" (2) and a 16-char name pass, while "a" (1) or a 17-char
        // name throws the invalid-nickname code.
        if (nickname.length() < 2 || nickname.length() > 16) {
            throw new ValidationException(ApiError.ErrorCode.ACCOUNT_BASIC_INFORMATION_INVALID_NICKNAME);
        }
    }

    private void notifyError(final ApiError.ErrorCode code) {
        if (listener != null) {
            handler.post(new RegisterErrorNotifier(this, code));
        }
    }

    public final void setListener(RegisterListener listener) {
        this.listener = listener;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        // One client serves both the token request and the sign-up call.
        ApiHttpClient client = new ApiHttpClient();

        OneTimeTokenSource tokenSource = new OneTimeTokenClient(client, apiClient);
        SignUpApi signUpApi = new EasySignUpClient(client, apiClient);
        try {
            // Fetched first because register needs these credentials.
            Credentials credentials = tokenSource.fetchToken();
            SignUpResult result = signUpApi.register(email, nickname, credentials);

            if (this.listener != null) {
                handler.post(new RegisterSuccessNotifier(this, result));
            }

        } catch (GadgetInvalidParamsException e) {
            // Each clause forwards its exception's error code unchanged, so the listener can tell
            // what failed only from that code.
            notifyError(e.getErrorCode());
        } catch (GadgetUnauthorizedException e) {
            notifyError(e.getErrorCode());
        } catch (GadgetUpdateRequiredException e) {
            notifyError(e.getErrorCode());
        } catch (GadgetForbiddenException e) {
            notifyError(e.getErrorCode());
        } catch (GadgetPathNotFoundException e) {
            notifyError(e.getErrorCode());
        } catch (MaintenanceException e) {
            notifyError(e.getErrorCode());
        } catch (GadgetServerBusyException e) {
            notifyError(e.getErrorCode());
        } catch (UnknownException e) {
            notifyError(e.getErrorCode());
        } catch (ResponseParseException e) {
            notifyError(e.getErrorCode());
        } catch (ApiRequestException e) {
            notifyError(e.getErrorCode());
        } catch (SignUpException e) {
            notifyError(e.getErrorCode());
        }

        return null;
    }

    public interface RegisterListener {

        void onSuccess(SignUpResult result);

        void onError(ApiError.ErrorCode code);
    }

    /**
     * Extends ApiError so that a validation failure exposes its code through the same getErrorCode
     * as request errors.
     */
    public static final class ValidationException extends ApiError {

        private ApiError.ErrorCode errorCode;

        public ValidationException(final ApiError.ErrorCode errorCode) {
            this.errorCode = errorCode;
        }

        @Override
        public final ApiError.ErrorCode getErrorCode() {
            return errorCode;
        }
    }
}
