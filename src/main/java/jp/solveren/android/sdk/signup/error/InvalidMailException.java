/*
 * Thrown by SignUpResponseParser for a code-400 error of type INVALID_MAIL, carrying the server's
 * message; getErrorCode reports EASY_SIGN_UP_INVALID_MAIL.
 */
package jp.solveren.android.sdk.signup.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * メールアドレス無効例外クラス。
 */
public final class InvalidMailException extends SignUpException {

    public InvalidMailException(final String message) {
        super(message);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.EASY_SIGN_UP_INVALID_MAIL;
    }
}
