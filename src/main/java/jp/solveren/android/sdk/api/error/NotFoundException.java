/*
 * Exception for a user API failure that reports USER_NOT_FOUND as its error code and keeps the
 * given detail message.
 */
package jp.solveren.android.sdk.api.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * 対象が見つからないことを示す例外。
 */
public final class NotFoundException extends UserApiException {

    public NotFoundException(String detailMessage) {
        super(detailMessage);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.USER_NOT_FOUND;
    }
}
