/*
 * Represents the invalid-request OAuth failure, which SessionResponseParser throws for response
 * code 3 and which reports OAUTH_INVALID_REQUEST as its ApiError kind.
 */
package jp.solveren.android.sdk.auth.oauth.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * リクエストに問題がある場合に発生する例外。
 */
public final class InvalidRequestError extends OAuthError {

    /**
     * コンストラクタ
     *
     * @param message エラーメッセージ
     */
    public InvalidRequestError(String message) {
        super(message);
    }

    /**
     * ApiError種別を取得
     *
     * @return ApiError種別を返す
     */
    @Override
    public ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.OAUTH_INVALID_REQUEST;
    }
}
