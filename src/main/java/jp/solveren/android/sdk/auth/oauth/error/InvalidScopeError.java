package jp.solveren.android.sdk.auth.oauth.error;

import jp.solveren.android.sdk.internal.core.ApiErrors;

/**
 * スコープ情報が無効の場合に発生する例外
 */
public final class InvalidScopeError extends OAuthError {

    /**
     * コンストラクタ
     *
     * @param message エラーメッセージ
     */
    public InvalidScopeError(String message) {
        super(message);
    }

    /**
     * ApiError種別を取得
     *
     * @return ApiError種別を返す
     */
    @Override
    public ApiErrors.ApiError getErrorType() {
        // This type is raised by the session parser when the error code is 31, so callers can
        // branch on it.
        return ApiErrors.ApiError.OAUTH_INVALID_SCOPE;
    }
}
