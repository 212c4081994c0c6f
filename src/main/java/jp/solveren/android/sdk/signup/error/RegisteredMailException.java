package jp.solveren.android.sdk.signup.error;

import jp.solveren.android.sdk.internal.net.ApiErrors;

/**
 * メールアドレス利用済例外クラス。
 */
public final class RegisteredMailException extends SignUpException {

    /**
     * Thrown for the REGISTERED_MAIL type on a 400 response.
     */
    public RegisteredMailException(final String message) {
        super(message);
    }

    @Override
    public final ApiErrors.ApiErrorType getErrorType() {
        return ApiErrors.ApiErrorType.EASY_SIGN_UP_REGISTERED_MAIL;
    }
}
