/*
 * Exception for a user API failure that reports the error code USER_INVALID_PARAM and passes its
 * detail message up to UserApiException.
 */
package jp.solveren.android.sdk.api.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * 不正なパラメータによって発生したことを示す例外。
 */
public final class InvalidParamException extends UserApiException {

    public InvalidParamException(String detailMessage) {
        super(detailMessage);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.USER_INVALID_PARAM;
    }
}
