package jp.solveren.android.sdk.api.model2;

/**
 * The short-link settings: tracking id, tracking suffix and the link format.
 */
public interface Credentials {
    String getTrackingId();
    String getTrackingSuffix();
    String getUrlFormat();
}
