package jp.solveren.android.sdk.session.error;

import jp.solveren.android.sdk.api.core.ApiErrors;

/**
 * ユーザ情報未入力エラーを表す型です。
 */
public final class NoPersonalInfoError extends SessionError {

    public NoPersonalInfoError(String message) {
        super(message);
    }

    /**
     * Always reports SESSION_NO_PERSONAL_INFO, so callers can branch on the code, not the type.
     */
    @Override
    public ApiErrors.ApiError getErrorCode() {
        return ApiErrors.ApiError.SESSION_NO_PERSONAL_INFO;
    }
}
