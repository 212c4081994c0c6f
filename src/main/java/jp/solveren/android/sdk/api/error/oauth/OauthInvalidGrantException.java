/*
 * Signals an expired token or an invalid password for this user. Only the description constructor
 * exists here, even though OauthException also offers a no-argument one, and getErrorCode always
 * returns OAUTH_INVALID_GRANT.
 */
package jp.solveren.android.sdk.api.error.oauth;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * このユーザの認証トークンが期限切れもしくは無効なパスワードであることを通知する例外オブジェクト。
 *
 */
public final class OauthInvalidGrantException extends OauthException {

    /**
     * コンストラクタ。
     *
     * @param detailMessage 事象の説明
     */
    public OauthInvalidGrantException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 固有のエラーコードを返す。
     *
     * @return ApiError.OAUTH_INVALID_GRANT
     */
    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.OAUTH_INVALID_GRANT;
    }
}
