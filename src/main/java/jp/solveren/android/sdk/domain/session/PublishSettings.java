/*
 * Reads and writes publishing preferences (quality, camera, mic, comments and mic gain) in the
 * USER_PREFERENCES store. Each setter writes one key and commits at once. Each getter reads
 * straight from the store with its own default, so nothing is cached here and values carry across
 * instances.
 */
package jp.solveren.android.sdk.domain.session;

import android.content.Context;

import jp.solveren.android.sdk.api.model2.QualitySettings;
import jp.solveren.android.sdk.domain.preference.PreferenceStore;
import jp.solveren.android.sdk.domain.preference.PreferenceStore.Editor;
import jp.solveren.android.sdk.domain.preference.PreferenceStore.PreferenceKey;
import jp.solveren.android.sdk.publish.NicoNico2.PublishQuality;

/**
 * 番組の公開設定を管理するためのクラスです。
 * 
 */
public final class PublishSettings implements QualitySettings {

    private final PreferenceStore preferences;
    private final Context context;
    private final Editor editor;

    /**
     * コンストラクタ。
     * 
     * @param context
     *            {@link Context}
     */
    public PublishSettings(Context context) {
        this.context = context;
        this.preferences = new PreferenceStore(context, PreferenceKey.USER_PREFERENCES);
        // This single editor is reused by every setter, and each setter commits right after its
        // put.
        editor = preferences.edit();
    }

    @Override
    public final PublishQuality getPublishQuality() {
        // The fallback is BEST's name, so a missing key yields whatever PublishQuality fromName
        // maps that name to.
        return PublishQuality.fromName(
            preferences.getString("publishquality", PublishQuality.BEST.toString()));

    }

    @Override
    public final void setMicGain(float gain) {
        editor.putFloat("micgain", gain).commit();
    }

    @Override
    public final void setPublishQuality(PublishQuality quality) {
        editor.putString("publishquality", quality.toString()).commit();
    }

    @Override
    public final void setCameraOn(boolean isCameraOn) {
        editor.putBoolean("cameraon", isCameraOn).commit();
    }

    @Override
    public final void setMicOn(boolean isMicOn) {
        editor.putBoolean("micon", isMicOn).commit();
    }

    @Override
    public final boolean isCameraOn() {
        // Camera, mic and comments all default to on when never set.
        return preferences.getBoolean("cameraon", true);
    }

    @Override
    public final void setCommentOn(boolean isCommentOn) {
        editor.putBoolean("commenton", isCommentOn).commit();
    }

    @Override
    public final boolean isMicOn() {
        return preferences.getBoolean("micon", true);
    }

    @Override
    public final boolean isCommentOn() {
        return preferences.getBoolean("commenton", true);
    }

    @Override
    public final float getMicGain() {
        // No default is passed, so an unset gain comes back as whatever PreferenceStore.getFloat
        // returns for a missing key.
        return preferences.getFloat("micgain");
    }

}
