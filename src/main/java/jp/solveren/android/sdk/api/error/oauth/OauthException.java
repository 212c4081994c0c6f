/*
 * Abstract base for authentication errors. It offers both a no-argument and a description
 * constructor, so each subclass may choose either when passing up to ApiError.
 */
package jp.solveren.android.sdk.api.error.oauth;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * 認証エラーを通知する例外オブジェクトの基底クラス。
 *
 */
public abstract class OauthException extends ApiError {

    /**
     * コンストラクタ。
     */
    public OauthException() {
        super();
    }

    /**
     * コンストラクタ。
     *
     * @param detailMessage 事象の説明
     */
    public OauthException(String detailMessage) {
        super(detailMessage);
    }
}
