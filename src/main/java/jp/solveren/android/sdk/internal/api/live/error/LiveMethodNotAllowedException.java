/*
 * Live API error that always reports LIVE_METHOD_NOT_ALLOWED as its code and must be built with a
 * message.
 */
package jp.solveren.android.sdk.internal.api.live.error;

import jp.solveren.android.sdk.api.error2.ApiError;

public final class LiveMethodNotAllowedException extends LiveApiException {

    public LiveMethodNotAllowedException(String message) {
        super(message);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.LIVE_METHOD_NOT_ALLOWED;
    }
}
