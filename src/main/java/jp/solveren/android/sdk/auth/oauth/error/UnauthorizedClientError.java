/*
 * Represents the unauthorized-client OAuth failure, which SessionResponseParser throws for
 * response code 1 and which reports OAUTH_UNAUTHORIZED_CLIENT as its ApiError kind.
 */
package jp.solveren.android.sdk.auth.oauth.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * この操作を実行する権限がない場合に発生する例外。
 */
public final class UnauthorizedClientError extends OAuthError {

    /**
     * コンストラクタ
     *
     * @param message エラーメッセージ
     */
    public UnauthorizedClientError(String message) {
        super(message);
    }

    /**
     * ApiError種別を取得
     *
     * @return ApiError種別を返す
     */
    @Override
    public ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.OAUTH_UNAUTHORIZED_CLIENT;
    }
}
