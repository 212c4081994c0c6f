/*
 * Has only the implicit no-argument constructor, so it is built without a message; getErrorCode
 * reports EASY_SIGN_UP_PROFILE_UNKNOWN_ERROR.
 */
package jp.solveren.android.sdk.signup.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * ユーザー情報不明エラー例外クラス。
 */
public final class ProfileUnknownErrorException extends SignUpException {

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.EASY_SIGN_UP_PROFILE_UNKNOWN_ERROR;
    }
}
