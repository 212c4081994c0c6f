/*
 * Thrown by SignUpResponseParser for a code-400 error of type RESTRICTED_REMOTE_ADDR, carrying the
 * server's message; getErrorCode reports EASY_SIGN_UP_RESTRICTED_REMOTE_ADDRESS.
 */
package jp.solveren.android.sdk.signup.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * IPアドレス制限例外クラス。
 */
public final class RestrictedRemoteAddressException extends SignUpException {

    public RestrictedRemoteAddressException(final String message) {
        super(message);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.EASY_SIGN_UP_RESTRICTED_REMOTE_ADDRESS;
    }
}
