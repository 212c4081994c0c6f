/*
 * Immutable token and secret pair exposed through NamedItem, the token as getId and the secret as
 * getName.
 */
package jp.solveren.android.sdk.domain.session;

import jp.solveren.android.sdk.account.NamedItem;

public final class TokenCredentials implements NamedItem {

    private final String token;
    private final String tokenSecret;

    public TokenCredentials(String token, String tokenSecret) {
        this.token = token;
        this.tokenSecret = tokenSecret;
    }

    @Override
    public final String getId() {
        return token;
    }

    @Override
    public final String getName() {
        return tokenSecret;
    }

}
