/*
 * Holds a request token and the authorize URL where the user approves it; the token string and
 * secret are wrapped into an OAuthToken when the object is constructed.
 */
package jp.solveren.android.sdk.oauth;

/**
 * OAuthリクエストトークンの実装クラスです。
 */
public final class OAuthRequestToken implements RequestToken {
    private final Token token;
    private final String authorizeUrl;

    public OAuthRequestToken(String token, String tokenSecret, String authorizeUrl) {
        this.token = new OAuthToken(token, tokenSecret);
        this.authorizeUrl = authorizeUrl;
    }

    @Override
    public String getAuthorizeUrl() {
        return authorizeUrl;
    }

    @Override
    public Token getToken() {
        return token;
    }
}
