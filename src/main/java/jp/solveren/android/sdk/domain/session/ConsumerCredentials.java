/*
 * Immutable consumer key and secret pair exposed through NamedEntity, the key as getId and the
 * secret as getName; BroadcastOptions treats either one being null or empty as missing.
 */
package jp.solveren.android.sdk.domain.session;

import jp.solveren.android.sdk.account.NamedEntity;

public final class ConsumerCredentials implements NamedEntity {

    private final String consumerKey;
    private final String consumerSecret;

    public ConsumerCredentials(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }

    @Override
    public final String getId() {
        return consumerKey;
    }

    @Override
    public final String getName() {
        return consumerSecret;
    }

}
