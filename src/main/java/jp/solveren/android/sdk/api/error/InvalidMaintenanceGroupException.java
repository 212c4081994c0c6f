/*
 * Exception for a user API failure that reports the error code USER_INVALID_MAINTENANCE_GROUP; the
 * constructor only hands the detail message to UserApiException.
 */
package jp.solveren.android.sdk.api.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * 不正なメンテナンスグループであることを示す例外。
 */
public final class InvalidMaintenanceGroupException extends UserApiException {

    public InvalidMaintenanceGroupException(String detailMessage) {
        super(detailMessage);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.USER_INVALID_MAINTENANCE_GROUP;
    }
}
