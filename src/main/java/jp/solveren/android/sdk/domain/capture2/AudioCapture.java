/*
 * Wraps a NicoAudioRecorder, obtained from AudioSystem, behind the AudioSource cycle of start,
 * setGain and stop. The gain field outlives the recorder, so a value set while stopped is applied
 * on the next start.
 */
package jp.solveren.android.sdk.domain.capture2;

import android.content.Context;

import jp.solveren.android.sdk.bindings.android.NicoAudioRecorder;
import jp.solveren.android.sdk.domain.capture.exception.AudioException;
import jp.solveren.android.sdk.infrastructure.audio.AudioSystem;

public final class AudioCapture implements AudioSource {

    private final Context context;

    private NicoAudioRecorder recorder;

    private float gain;

    public AudioCapture(Context context, float gain) {
        this.context = context;
        this.gain = gain;
    }

    @Override
    public final void start() throws AudioException {
        // A second start releases the earlier recorder first, so at most one is held at a time.
        if (recorder != null) {
            recorder.release();
        }
        recorder = AudioSystem.createNicoAudioRecorder(context);
        recorder.setGain(gain);
        recorder.start();
    }

    @Override
    public final void setGain(float value) {
        this.gain = value;

        if (recorder != null) {
            recorder.setGain(value);
        }
    }

    @Override
    public final void stop() {
        // After stop the field is null, so a repeated stop, or a setGain before the next start,
        // leaves no recorder to touch.
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }
}
