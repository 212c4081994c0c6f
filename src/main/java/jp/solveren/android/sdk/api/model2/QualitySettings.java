package jp.solveren.android.sdk.api.model2;

import jp.solveren.android.sdk.publish.NicoNico2;

/**
 * Mutable publishing settings. Quality, camera, microphone, comments and mic gain each have
 * their own setter.
 */
public interface QualitySettings {

    NicoNico2.PublishQuality getPublishQuality();

    void setPublishQuality(NicoNico2.PublishQuality quality);

    boolean isCameraOn();

    void setCameraOn(boolean cameraOn);

    boolean isMicOn();

    void setMicOn(boolean micOn);

    boolean isCommentOn();

    void setCommentOn(boolean commentOn);

    float getMicGain();

    void setMicGain(float micGain);
}
