/*
 * Holds the application volume and forwards mixed audio to a listener. The constructor registers
 * an AudioMixerReceiver tied to this instance with AudioSystem, so audio then flows from
 * AudioSystem to the receiver and on to the listener set by addListener.
 */
package jp.solveren.android.sdk.domain.capture;

import jp.solveren.android.sdk.domain.event.Listener;
import jp.solveren.android.sdk.infrastructure.audio.AudioSystem;

/**
 * 音量調整を行う。
 */
public class VolumeControl implements VolumeController {

    private static final String TAG = VolumeControl.class
            .getSimpleName();

    /**
     * オーディオバッファを受け取るレシーバ。
     */
    Listener<AudioBuffer> receiver;

    /**
     * 音量。
     */
    private float volume = 0.2f;

    /**
     * 新しく生成する。
     */
    public VolumeControl() {
        // Registering in the constructor means every new instance replaces the audio system's
        // mixer receiver with its own.
        AudioSystem.setAudioMixerReceiver(new AudioMixerReceiver(this));
    }

    @Override
    public final float getVolume() {
        return volume;
    }

    @Override
    public final void setVolume(final float theVolume) {
        this.volume = theVolume;

        // The starting value of 0.2 stays local; AudioSystem is told the volume only when this
        // setter runs.
        AudioSystem.setApplicationVolume(volume);
    }

    @Override
    public final void addListener(Listener<AudioBuffer> listener) {
        this.receiver = listener;
    }
}
