/*
 * Live API error that reports LIVE_HAS_PENALTY as its fixed code, and can be built with or without
 * a message.
 */
package jp.solveren.android.sdk.internal.api.live.error;

import jp.solveren.android.sdk.api.error2.ApiError;

public final class LivePenaltyException extends LiveApiException {

    public LivePenaltyException() {
        super();
    }

    public LivePenaltyException(String message) {
        super(message);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.LIVE_HAS_PENALTY;
    }
}
