/*
 * Pairs a request token with the URL where the user authorizes it.
 */
package jp.solveren.android.sdk.oauth;

/**
 * OAuthリクエストトークンの情報を表すインターフェースです。
 */
public interface RequestToken {
    /**
     * 認証画面へのURLを取得します。
     *
     * @return 認証画面へのURL。
     */
    String getAuthorizeUrl();

    Token getToken();
}
