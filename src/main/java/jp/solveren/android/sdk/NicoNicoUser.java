/*
 * Read-only contract for a user's identity, display data and premium status.
 */
package jp.solveren.android.sdk;

public interface NicoNicoUser {
    String getNickName();

    String getThumbnailSmallURL();

    String getThumbnailURL();

    String getUserId();

    boolean isPremium();
}
