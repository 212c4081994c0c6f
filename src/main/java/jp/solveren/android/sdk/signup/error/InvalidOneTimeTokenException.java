/*
 * Thrown by SignUpResponseParser for a code-400 error of type INVALID_TOKEN, carrying the server's
 * message; getErrorCode reports EASY_SIGN_UP_INVALID_ONE_TIME_TOKEN.
 */
package jp.solveren.android.sdk.signup.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * 無効なワンタイムトークン例外クラス。
 */
public final class InvalidOneTimeTokenException extends SignUpException {

    public InvalidOneTimeTokenException(final String message) {
        super(message);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.EASY_SIGN_UP_INVALID_ONE_TIME_TOKEN;
    }
}
