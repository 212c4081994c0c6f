package jp.solveren.android.sdk.internal.api.live.error;

import jp.solveren.android.sdk.internal.core.error.ApiError;

/**
 * Has only the implicit no-argument constructor, so it never carries a message.
 */
public final class LiveNotStartedException extends LiveApiException {

    @Override
    public final ApiError getCode() {
        return ApiError.LIVE_LIVE_NOT_STARTED;
    }
}
