package jp.solveren.android.sdk.core.base.setting;

/**
 * Video quality levels held by the session settings.
 */
public final class VideoQuality {

    /**
     * This is the only level defined here, and its value is 0.
     */
    public static final int DEFAULT = 0;

    private VideoQuality() {
    }
}
