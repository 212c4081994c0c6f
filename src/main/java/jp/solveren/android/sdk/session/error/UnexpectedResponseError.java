package jp.solveren.android.sdk.session.error;

import jp.solveren.android.sdk.api.core.ApiErrors;

/**
 * 予期しないレスポンスのエラーを表す型です。
 */
public final class UnexpectedResponseError extends SessionError {
    public UnexpectedResponseError(String message) {
        super(message);
    }

    /**
     * Always reports SESSION_UNEXPECTED_RESPONSE, so callers can branch on the code, not the type.
     */
    @Override
    public ApiErrors.ApiError getErrorCode() {
        return ApiErrors.ApiError.SESSION_UNEXPECTED_RESPONSE;
    }
}
