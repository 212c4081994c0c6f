/*
 * An immutable pair of an OAuth token and its secret; SignedOAuthRequest uses the secret as the
 * second half of its HMAC signing key.
 */
package jp.solveren.android.sdk.oauth;

/**
 * OAuthトークンの実装クラスです。
 */
public final class OAuthToken implements Token {
    private final String token;
    private final String tokenSecret;

    public OAuthToken(String token, String tokenSecret) {
        this.token = token;
        this.tokenSecret = tokenSecret;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getTokenSecret() {
        return tokenSecret;
    }
}
