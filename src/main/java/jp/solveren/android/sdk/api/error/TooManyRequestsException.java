/*
 * Exception for a user API failure whose error code is fixed to USER_TOO_MANY_REQUESTS; the
 * constructor only hands the detail message to UserApiException.
 */
package jp.solveren.android.sdk.api.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * {@link ApiError.ErrorCode#USER_TOO_MANY_REQUESTS} を示す例外。
 */
public final class TooManyRequestsException extends UserApiException {

    public TooManyRequestsException(String detailMessage) {
        super(detailMessage);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.USER_TOO_MANY_REQUESTS;
    }
}
