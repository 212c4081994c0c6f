/*
 * Live API error that reports LIVE_TOO_MANY_REQUESTS as its fixed code and must be built with a
 * message.
 */
package jp.solveren.android.sdk.internal.api.live.error;

import jp.solveren.android.sdk.api.error2.ApiError;

public final class LiveTooManyRequestsException extends LiveApiException {

    public LiveTooManyRequestsException(String message) {
        super(message);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.LIVE_TOO_MANY_REQUESTS;
    }
}
