/*
 * Thrown by SignUpResponseParser for a code-400 error of type REGISTERED_MAIL, carrying the
 * server's message; getErrorCode reports EASY_SIGN_UP_REGISTERED_MAIL.
 */
package jp.solveren.android.sdk.signup.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * メールアドレス利用済例外クラス。
 */
public final class RegisteredMailException extends SignUpException {

    public RegisteredMailException(final String message) {
        super(message);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.EASY_SIGN_UP_REGISTERED_MAIL;
    }
}
