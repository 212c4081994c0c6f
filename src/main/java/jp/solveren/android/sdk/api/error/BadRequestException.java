/*
 * Exception for a user API failure that reports the error code USER_BAD_REQUEST and passes its
 * detail message up to UserApiException.
 */
package jp.solveren.android.sdk.api.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * 不正なリクエストであることを示す例外。
 */
public final class BadRequestException extends UserApiException {

    public BadRequestException(String detailMessage) {
        super(detailMessage);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.USER_BAD_REQUEST;
    }
}
