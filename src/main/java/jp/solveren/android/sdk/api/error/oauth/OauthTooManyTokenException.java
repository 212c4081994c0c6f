/*
 * Signals that the account exceeded its allowed number of access tokens. Only the description
 * constructor exists here, and getErrorCode always returns OAUTH_TOO_MANY_TOKEN.
 */
package jp.solveren.android.sdk.api.error.oauth;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * このアカウントで存在可能なアクセストークン数の制限を超えたことを通知する例外オブジェクト。
 *
 */
public final class OauthTooManyTokenException extends OauthException {

    /**
     * コンストラクタ。
     *
     * @param detailMessage 事象の説明
     */
    public OauthTooManyTokenException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 固有のエラーコードを返す。
     *
     * @return ApiError.OAUTH_TOO_MANY_TOKEN
     */
    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.OAUTH_TOO_MANY_TOKEN;
    }
}
