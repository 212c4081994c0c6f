package jp.solveren.android.sdk.internal.api.live.error;

import jp.solveren.android.sdk.internal.core.error.ApiError;

/**
 * Has only the implicit no-argument constructor and always reports LIVE_SYSTEM_LIMIT.
 */
public final class LiveSystemLimitException extends LiveApiException {

    @Override
    public final ApiError getCode() {
        return ApiError.LIVE_SYSTEM_LIMIT;
    }
}
