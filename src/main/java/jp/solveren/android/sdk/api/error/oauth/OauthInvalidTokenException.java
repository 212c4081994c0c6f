/*
 * Signals that an invalid access token was supplied. It can be built with or without a
 * description, both forwarded through OauthException, and getErrorCode always returns
 * OAUTH_INVALID_TOKEN.
 */
package jp.solveren.android.sdk.api.error.oauth;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * 無効な認証トークンが指定されたことを通知する例外オブジェクト。
 *
 */
public final class OauthInvalidTokenException extends OauthException {

    /**
     * コンストラクタ。
     */
    public OauthInvalidTokenException() {
        // No-argument form leaves the description to the constructor chain.
        super();
    }

    /**
     * コンストラクタ。
     *
     * @param detailMessage 事象の説明
     */
    public OauthInvalidTokenException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 固有のエラーコードを返す。
     *
     * @return ApiError.OAUTH_INVALID_TOKEN
     */
    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.OAUTH_INVALID_TOKEN;
    }
}
