/*
 * Thrown for a code-400 error of type UNKNOWN_ERROR with the server's message, unlike the
 * UnknownException used for missing or unrecognised types; code EASY_SIGN_UP_UNKNOWN_ERROR.
 */
package jp.solveren.android.sdk.signup.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * 不明エラー例外クラス。
 */
public final class UnknownErrorException extends SignUpException {

    public UnknownErrorException(final String message) {
        super(message);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.EASY_SIGN_UP_UNKNOWN_ERROR;
    }
}
