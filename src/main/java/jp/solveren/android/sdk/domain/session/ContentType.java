/*
 * Content kinds a broadcast may allow, collected by BroadcastOptions in an EnumSet.
 */
package jp.solveren.android.sdk.domain.session;

/**
 * 番組で利用可能なコンテンツタイプです。
 */
public enum ContentType {
    LIVE, VIDEO;
}
