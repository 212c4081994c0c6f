package jp.solveren.android.sdk.internal.api.live.error;

import jp.solveren.android.sdk.internal.core.error.ApiError;

/**
 * Always built with the server message. It always reports LIVE_BAD_REQUEST.
 */
public final class LiveBadRequestException extends LiveApiException {

    public LiveBadRequestException(String message) {
        super(message);
    }

    @Override
    public final ApiError getCode() {
        return ApiError.LIVE_BAD_REQUEST;
    }
}
