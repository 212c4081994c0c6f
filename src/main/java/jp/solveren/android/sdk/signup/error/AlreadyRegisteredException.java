/*
 * Sign-up failure for a user who is already registered, built with a message passed up to
 * SignUpException; getErrorCode reports EASY_SIGN_UP_ALREADY_REGISTERED.
 */
package jp.solveren.android.sdk.signup.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * 既にユーザー登録済み例外クラス。
 */
public final class AlreadyRegisteredException extends SignUpException {

    public AlreadyRegisteredException(final String message) {
        super(message);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.EASY_SIGN_UP_ALREADY_REGISTERED;
    }
}
