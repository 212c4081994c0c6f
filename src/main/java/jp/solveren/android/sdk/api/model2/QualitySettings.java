package jp.solveren.android.sdk.api.model2;

import jp.solveren.android.sdk.publish.NicoNico2;

/**
 * Mutable publishing settings. Quality, mute, looping and bitrate each have their own setter.
 */
public interface QualitySettings {

    NicoNico2.PublishQuality getQuality();

    void setQuality(NicoNico2.PublishQuality quality);

    boolean isPlaying();

    void setEnabled(boolean enabled);

    boolean isMuted();

    void setMuted(boolean muted);

    boolean isLooping();

    void setLooping(boolean looping);

    float getBitrate();

    void setBitrate(float bitrate);
}
