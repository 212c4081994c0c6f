/*
 * Fixed short-link settings: a tracking id, a suffix for it and a URL format with one %s slot.
 */
package jp.solveren.android.sdk.domain.session;

import jp.solveren.android.sdk.api.model2.Credentials;

public final class ShortLinkConfig implements Credentials {

    @Override
    public final String getTrackingId() {
        return "android_sdk_pub_mn";
    }

    @Override
    public final String getTrackingSuffix() {
        return "_track";
    }

    @Override
    public final String getUrlFormat() {
        return "nico.ms/%s";
    }

}
