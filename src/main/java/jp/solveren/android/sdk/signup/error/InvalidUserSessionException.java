/*
 * Sign-up failure for an invalid user session, built with a message passed up to SignUpException;
 * getErrorCode reports EASY_SIGN_UP_INVALID_USER_SESSION.
 */
package jp.solveren.android.sdk.signup.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * 無効なユーザーセッション例外クラス。
 */
public final class InvalidUserSessionException extends SignUpException {

    public InvalidUserSessionException(final String message) {
        super(message);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.EASY_SIGN_UP_INVALID_USER_SESSION;
    }
}
