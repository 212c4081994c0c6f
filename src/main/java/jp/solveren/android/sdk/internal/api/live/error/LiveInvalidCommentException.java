/*
 * Live API error that reports LIVE_INVALID_COMMENT as its fixed code and must be built with a
 * message.
 */
package jp.solveren.android.sdk.internal.api.live.error;

import jp.solveren.android.sdk.api.error2.ApiError;

public final class LiveInvalidCommentException extends LiveApiException {

    public LiveInvalidCommentException(String message) {
        super(message);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.LIVE_INVALID_COMMENT;
    }
}
