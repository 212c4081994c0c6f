/*
 * Sign-up failure for an unknown profile error, built with or without a message; getErrorCode
 * reports EASY_SIGN_UP_PROFILE_UNKNOWN_ERROR, the same code as ProfileUnknownErrorException.
 */
package jp.solveren.android.sdk.signup.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * ユーザー情報不明エラー例外クラス。
 */
public final class DefaultProfileUnknownErrorException extends SignUpException {

    public DefaultProfileUnknownErrorException() {
        super();
    }

    public DefaultProfileUnknownErrorException(final String message) {
        super(message);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.EASY_SIGN_UP_PROFILE_UNKNOWN_ERROR;
    }
}
