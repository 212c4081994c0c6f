/*
 * Live API error that reports LIVE_NOT_FOUND as its fixed code, and can be built with or without a
 * message.
 */
package jp.solveren.android.sdk.internal.api.live.error;

import jp.solveren.android.sdk.api.error2.ApiError;

public final class LiveNotFoundException extends LiveApiException {

    public LiveNotFoundException() {
        super();
    }

    public LiveNotFoundException(String message) {
        super(message);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.LIVE_NOT_FOUND;
    }
}
