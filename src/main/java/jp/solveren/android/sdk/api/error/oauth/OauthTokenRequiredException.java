/*
 * Signals that a call requiring an access token was made without one. It can be built with or
 * without a description, both forwarded through OauthException, and getErrorCode always returns
 * OAUTH_TOKEN_REQUIRED.
 */
package jp.solveren.android.sdk.api.error.oauth;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * 認証アクセストークンが必須である呼び出しに、トークンを指定しなかったことを通知する例外オブジェクト。
 */
public final class OauthTokenRequiredException extends OauthException {

    /**
     * コンストラクタ。
     */
    public OauthTokenRequiredException() {
        // No-argument form leaves the description to the constructor chain.
        super();
    }

    /**
     * コンストラクタ。
     *
     * @param detailMessage 事象の説明
     */
    public OauthTokenRequiredException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 固有のエラーコードを返す。
     *
     * @return ApiError.OAUTH_TOKEN_REQUIRED
     */
    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.OAUTH_TOKEN_REQUIRED;
    }
}
