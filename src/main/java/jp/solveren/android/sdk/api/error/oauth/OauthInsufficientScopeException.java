/*
 * Signals a session with insufficient permission scope. It can be built with or without a
 * description, both forwarded through OauthException, and getErrorCode always returns
 * OAUTH_INSUFFICIENT_SCOPE regardless of which constructor was used.
 */
package jp.solveren.android.sdk.api.error.oauth;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * 不正なセッション権限が指定されたことを通知する例外オブジェクト。
 *
 */
public final class OauthInsufficientScopeException extends OauthException {

    /**
     * コンストラクタ。
     */
    public OauthInsufficientScopeException() {
        // No-argument form leaves the description to the constructor chain.
        super();
    }

    /**
     * コンストラクタ。
     *
     * @param detailMessage 事象の説明
     */
    public OauthInsufficientScopeException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 固有のエラーコードを返す。
     *
     * @return ApiError.OAUTH_INSUFFICIENT_SCOPE
     */
    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.OAUTH_INSUFFICIENT_SCOPE;
    }
}
