package jp.solveren.android.sdk.auth.token;

/**
 * One time token credential.
 */
public interface Credentials {

    /**
     * Get key.
     * @return Key string.
     */
    String getKey();

    /**
     * Get token.
     * @return Token string.
     */
    String getToken();

}
