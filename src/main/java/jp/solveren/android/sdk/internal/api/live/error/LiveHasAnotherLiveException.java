/*
 * Live API error with no message constructor that reports LIVE_HAS_ALREADY_ANOTHER_LIVE as its
 * fixed code.
 */
package jp.solveren.android.sdk.internal.api.live.error;

import jp.solveren.android.sdk.api.error2.ApiError;

public final class LiveHasAnotherLiveException extends LiveApiException {

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.LIVE_HAS_ALREADY_ANOTHER_LIVE;
    }
}
