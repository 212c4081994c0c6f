package jp.solveren.android.sdk.api.model2;

/**
 * Identifies one user together with that user's access and refresh tokens.
 */
public interface Credentials {
    String getTrackingId();
    String getTrackingSuffix();
    String getUrlFormat();
}
