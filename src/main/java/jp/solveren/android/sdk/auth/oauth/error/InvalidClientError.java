package jp.solveren.android.sdk.auth.oauth.error;

import jp.solveren.android.sdk.internal.core.ApiErrors;

/**
 * クライアント情報が無効の場合に発生する例外
 */
public final class InvalidClientError extends OAuthError {

    /**
     * コンストラクタ
     *
     * @param message エラーメッセージ
     */
    public InvalidClientError(String message) {
        super(message);
    }

    /**
     * ApiError種別を取得
     *
     * @return ApiError種別を返す
     */
    @Override
    public ApiErrors.ApiError getErrorType() {
        // This type is raised by the session parser when the error code is 6, so callers can
        // branch on it.
        return ApiErrors.ApiError.OAUTH_INVALID_CLIENT;
    }
}
