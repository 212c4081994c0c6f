/*
 * Sign-up failure for an invalid Japanese prefecture, built with a message passed up to
 * SignUpException; getErrorCode reports EASY_SIGN_UP_INVALID_PREFECTURE.
 */
package jp.solveren.android.sdk.signup.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * 日本都道府県無効例外クラス。
 */
public final class InvalidPrefectureException extends SignUpException {

    public InvalidPrefectureException(final String message) {
        super(message);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.EASY_SIGN_UP_INVALID_PREFECTURE;
    }
}
