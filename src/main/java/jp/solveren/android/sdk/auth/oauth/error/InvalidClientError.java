/*
 * Represents the invalid-client OAuth failure, which SessionResponseParser throws for response
 * code 6 and which reports OAUTH_INVALID_CLIENT as its ApiError kind.
 */
package jp.solveren.android.sdk.auth.oauth.error;

import jp.solveren.android.sdk.api.error2.ApiError;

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
    public ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.OAUTH_INVALID_CLIENT;
    }
}
