/*
 * Live API error, built without a message, that reports LIVE_SYSTEM_LIMIT as its fixed code.
 */
package jp.solveren.android.sdk.internal.api.live.error;

import jp.solveren.android.sdk.api.error2.ApiError;

public final class LiveSystemLimitException extends LiveApiException {

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.LIVE_SYSTEM_LIMIT;
    }
}
