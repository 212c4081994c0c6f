/*
 * Holds the key and token pair parsed from the one-time token response in final fields, exposed to
 * callers only through Credentials.
 */
package jp.solveren.android.sdk.auth.token;

/**
 * One-time login token.
 */
public final class TokenCredentials implements Credentials {

    private final String key;
    private final String token;

    public TokenCredentials(String key, String token) {
        this.key = key;
        this.token = token;
    }

    @Override
    public final String getKey() {
        return key;
    }

    @Override
    public final String getToken() {
        return token;
    }
}
