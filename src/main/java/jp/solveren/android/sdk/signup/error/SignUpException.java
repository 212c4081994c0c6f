/*
 * Base sign-up error. The parser throws it directly for error codes other than 400, and subclasses
 * override getErrorCode's default EASY_SIGN_UP.
 */
package jp.solveren.android.sdk.signup.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * 簡単ユーザー登録API例外クラス。
 */
public class SignUpException extends ApiError {

    public SignUpException() {
        super();
    }

    public SignUpException(final String message) {
        super(message);
    }

    @Override
    public ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.EASY_SIGN_UP;
    }
}
