package jp.solveren.android.sdk.oauth;

/**
 * OAuthトークンの情報を表すインターフェースです。
 */
public interface Token {
    /**
     * トークンを取得します。
     *
     * @return トークン。
     */
    String getToken();

    /**
     * トークンシークレットを取得します。
     *
     * @return トークンシークレット。
     */
    String getTokenSecret();
}
