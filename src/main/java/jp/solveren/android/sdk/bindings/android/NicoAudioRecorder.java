/*
 * Captures 16-bit mono microphone PCM at 44100 Hz and feeds it to the mixer's MIC track. start
 * binds this object to that track and spawns a thread that reads the microphone into an
 * AudioBuffer, while the mixer pulls from the same buffer through getNextData. The buffer reports
 * its fill state through onBufferStateChange, which pauses or resumes the reads, and stop clears
 * the recording flag so the read thread leaves its loop.
 */
package jp.solveren.android.sdk.bindings.android;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import jp.solveren.android.sdk.domain.capture.exception.AudioException;
import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.audio.AudioBuffer;
import jp.solveren.android.sdk.infrastructure.audio.ByteBufferReader;
import jp.solveren.android.sdk.infrastructure.audio.mixer.MixerClient;
import jp.solveren.android.sdk.infrastructure.audio.mixer.PcmOutput;
import jp.solveren.android.sdk.infrastructure.audio.mixer.TrackMixer;

/**
 * マイクの音声を録音し、ミキサーのMICトラックへ供給するクラス。ゲインはトラックの音量として渡す。
 */
public class NicoAudioRecorder implements MixerClient, AudioBuffer.Listener {

    private static final int SAMPLE_RATE = 44100;

    private final PcmOutput mixer;
    private final AudioRecord record;
    private final AudioBuffer audioBuffer = new AudioBuffer(65534, 32767, this);

    /**
     * These three are shared between the calling thread, the read thread and the mixer, so each is
     * volatile to keep writes visible across threads.
     */
    private volatile boolean recording;
    private volatile boolean full;
    private volatile float gain = 1.0f;
    private int trackNo;

    public NicoAudioRecorder(Context context, PcmOutput mixer) {
        this.mixer = mixer;
        // The platform's minimum buffer size for this rate and format sizes the recorder's
        // internal buffer.
        final int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, minSize);
    }

    public boolean isRecorderStateInitialized() {
        return record.getState() == AudioRecord.STATE_INITIALIZED;
    }

    public void setGain(float gain) {
        this.gain = gain;
    }

    public void start() throws AudioException {
        if (!isRecorderStateInitialized()) {
            throw new AudioException("the microphone could not be initialized");
        }
        // The flag is set before the thread starts, so the loop's first check sees true and does
        // not exit at once.
        recording = true;
        record.startRecording();
        mixer.bindClient(TrackMixer.TrackType.MIC, this);
        new Thread(new RecordingLoop(this)).start();
    }

    public void stop() {
        // Only a running recorder is stopped, so a second stop, or release after stop, does not
        // release the MIC slot or stop the platform recorder again.
        if (recording) {
            recording = false;
            mixer.releaseTrackSlot(TrackMixer.TrackType.MIC);
            record.stop();
        }
    }

    public void release() {
        stop();
        record.release();
    }

    /**
     * Reads the microphone while recording; while the buffer is full the reads wait for the mixer
     * to drain it.
     */
    void recordLoop() {
        // 2048 bytes is 1024 mono 16-bit samples, about 23 ms of sound at 44100 Hz.
        final byte[] pcm = new byte[2048];
        while (recording) {
            if (full) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Logger.postReleaseError("recording interrupted", e);
                }
                continue;
            }
            final int read = record.read(pcm, 0, pcm.length);
            // A zero or negative count, meaning no data or a platform error code, pushes nothing.
            if (read > 0) {
                audioBuffer.push(ByteBuffer.wrap(pcm, 0, read).order(ByteOrder.nativeOrder()), false);
            }
        }
    }

    @Override
    public void onBufferStateChange(int bufferState) {
        full = bufferState == AudioBuffer.State.FULL;
    }

    @Override
    public void getNextData(int numOfBytesToProvide, ByteBufferReader resultConsumer) {
        audioBuffer.drain(numOfBytesToProvide, resultConsumer);
    }

    @Override
    public int getTrackNo() {
        return trackNo;
    }

    @Override
    public void setTrackNo(int index) {
        trackNo = index;
    }

    @Override
    public int getChannelCount() {
        return 1;
    }

    @Override
    public int getSampleRate() {
        return SAMPLE_RATE;
    }

    @Override
    public float getLeftVolume() {
        return gain;
    }

    @Override
    public float getRightVolume() {
        return gain;
    }

    @Override
    public boolean isActive() {
        return recording;
    }

    @Override
    public boolean hasReachedEOS() {
        return false;
    }

    @Override
    public float getPitch() {
        return 1.0f;
    }
}
