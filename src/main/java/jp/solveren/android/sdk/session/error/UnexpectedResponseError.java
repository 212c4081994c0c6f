/*
 * Session error for a response that did not match what was expected; it reports
 * SESSION_UNEXPECTED_RESPONSE and passes its message unchanged to SessionError.
 */
package jp.solveren.android.sdk.session.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * 予期しないレスポンスのエラーを表す型です。
 */
public final class UnexpectedResponseError extends SessionError {
    public UnexpectedResponseError(String message) {
        super(message);
    }

    @Override
    public ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.SESSION_UNEXPECTED_RESPONSE;
    }
}
