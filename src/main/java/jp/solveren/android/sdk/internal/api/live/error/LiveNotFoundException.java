package jp.solveren.android.sdk.internal.api.live.error;

import jp.solveren.android.sdk.internal.core.error.ApiError;

/**
 * Can be thrown with or without a message. The code is LIVE_NOT_FOUND either way.
 */
public final class LiveNotFoundException extends LiveApiException {

    public LiveNotFoundException() {
        super();
    }

    public LiveNotFoundException(String message) {
        super(message);
    }

    @Override
    public final ApiError getCode() {
        return ApiError.LIVE_NOT_FOUND;
    }
}
