/*
 * Session error for an invalid status; it reports SESSION_INVALID_STATUS and passes its message
 * unchanged to SessionError.
 */
package jp.solveren.android.sdk.session.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * ステータス不正エラーを表す型です。
 */
public final class InvalidStatusError extends SessionError {

    public InvalidStatusError(String message) {
        super(message);
    }

    @Override
    public ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.SESSION_INVALID_STATUS;
    }
}
