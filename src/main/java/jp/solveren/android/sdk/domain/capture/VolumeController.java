package jp.solveren.android.sdk.domain.capture;

import jp.solveren.android.sdk.domain.event.Publisher;

/**
 * Publishes audio buffers to a single listener while also controlling the volume.
 */
public interface VolumeController extends Publisher<AudioBuffer> {
    /**
     * 音量を取得する。
     * 
     * @return 音量。
     */
    float getVolume();

    /**
     * 音量を設定する。
     * 
     * @param volume 音量。
     */
    void setVolume(float volume);
}
