/*
 * Live API error that always reports LIVE_BAD_REQUEST as its code and can only be built with a
 * message.
 */
package jp.solveren.android.sdk.internal.api.live.error;

import jp.solveren.android.sdk.api.error2.ApiError;

public final class LiveBadRequestException extends LiveApiException {

    public LiveBadRequestException(String message) {
        super(message);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.LIVE_BAD_REQUEST;
    }
}
