/*
 * Turns the left and right float sample arrays given to onUpdateAudioData into bytes through
 * native code and queues them in an AudioBuffer, which the mixer drains through getNextData on the
 * PREMIXED track. setup must run first: it records the sample rate and channel count, builds the
 * MediaFormat, binds this client to the mixer and then initialises the native side, while
 * terminate releases the slot and the native side. The buffer is created on the first converted
 * chunk, and a two-threshold fill check decides whether later chunks are queued or dropped. Volume
 * and pitch stay at 1.0 because nothing here changes them.
 */
package jp.solveren.android.sdk.bindings.unity;

import android.media.AudioFormat;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.audio.AudioBuffer;
import jp.solveren.android.sdk.infrastructure.audio.ByteBufferReader;
import jp.solveren.android.sdk.infrastructure.audio.mixer.MixerClient;
import jp.solveren.android.sdk.infrastructure.audio.mixer.TrackMixer;

/**
 * onUpdateAudioDataで受け取った音声データを、ミキサーのPREMIXEDトラックへ供給するクライアント。
 */
public class AudioListenerClient implements AudioBuffer.Listener, MixerClient {

    private int trackNo;
    private MediaFormat format;
    private int sampleRate;
    private int channelCount;
    private int channelMask;

    private AudioBuffer audioBuffer;
    /**
     * Flow-control state that only onUpdateAudioData updates, from the buffer's fill level;
     * onBufferStateChange leaves it untouched.
     */
    private int bufferState;
    private final TrackMixer mixer;

    private float leftVolume = 1.0f;
    private float rightVolume = 1.0f;
    private float pitch = 1.0f;

    private static final String logTag = AudioListenerClient.class.getCanonicalName();

    @Override
    public float getLeftVolume() {
        return leftVolume;
    }

    @Override
    public float getRightVolume() {
        return rightVolume;
    }

    @Override
    public float getPitch() {
        return pitch;
    }

    @Override
    public boolean isActive() {
        // Always reports active and never end-of-stream, so this track looks like an endless live
        // stream to the mixer.
        return true;
    }

    @Override
    public boolean hasReachedEOS() {
        return false;
    }

    /**
     * Buffer callbacks are ignored here; flow control is done instead by the fill-level check in
     * onUpdateAudioData.
     */
    @Override
    public void onBufferStateChange(int newState) {
    }

    @Override
    public int getTrackNo() {
        return trackNo;
    }

    @Override
    public int getChannelCount() {
        return channelCount;
    }

    @Override
    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public void setTrackNo(int trackNo) {
        this.trackNo = trackNo;
    }

    @Override
    public void getNextData(int capacity, final ByteBufferReader reader) {
        // バッファが存在しなければ何もしない。
        if (audioBuffer == null) {
            return;
        }
        // Exceptions from draining are logged and swallowed, so a failed read does not propagate
        // into the mixer's call.
        try {
            audioBuffer.drain(capacity, reader);
        } catch (Exception e) {
            Logger.e(logTag, "exception ; ", e);
        }
    }

    public AudioListenerClient(final TrackMixer mixer) {
        this.mixer = mixer;
    }

    public MediaFormat getFormat() {
        return format;
    }
    public int getChannelMask() {
        return channelMask;
    }

    public void setup(int sampleRate, int numChannels) {
        this.sampleRate = sampleRate;
        this.channelCount = numChannels;
        Logger.d(logTag, "AudioSettings channels=" + channelCount + ", samplerate=" + sampleRate);
        // Any count other than 2 is treated as mono.
        channelMask = numChannels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, "audio/wav");
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, numChannels);
        format.setInteger(MediaFormat.KEY_CHANNEL_MASK, channelMask);
        // Binding happens before native_setup, so the mixer can ask for data early; getNextData
        // returns without output until the first chunk has created the buffer.
        mixer.bindClient(TrackMixer.TrackType.PREMIXED, this);
        native_setup(sampleRate, numChannels);
    }

    public void terminate() {
        mixer.releaseTrackSlot(TrackMixer.TrackType.PREMIXED);
        native_terminate();
    }

    public void release() {
        terminate();
    }

    public int getNumberOfRequiredAudioSamples(float deltaTime) {
        return native_getNumberOfRequiredAudioSamples(deltaTime);
    }

    public void onUpdateAudioData(final float[] left, final float[] right) {
        // A null or empty left array counts as no data, whatever the channel count.
        if (left == null || left.length == 0) {
            return;
        }
        // ステレオの場合のバッファサイズチェック
        if (channelCount == 2 && (right == null || left.length != right.length)) {
            return;
        }
        // Native code packs the samples into bytes that are wrapped below in native byte order; a
        // null result means there is nothing to queue.
        byte[] stereo = native_addAudioData(left, right);
        if (stereo == null) {
            return;
        }

        if (audioBuffer == null) {
            // The first chunk creates the buffer and sets NOT_FULL without checking the level, so
            // that chunk is always pushed.
            audioBuffer = new AudioBuffer(65534, 65534, this);
            bufferState = AudioBuffer.State.NOT_FULL;
        } else {
            // バッファの残量に応じて状態を更新
            int size = audioBuffer.available();
            // Hysteresis on available(): intake stops once it exceeds 49149 and resumes only after
            // it falls below 16383, e.g. 50000 switches to FULL, 30000 stays FULL and 16000
            // switches back to NOT_FULL.
            if (bufferState == AudioBuffer.State.NOT_FULL && size > 49149) {
                bufferState = AudioBuffer.State.FULL;
            } else if (bufferState == AudioBuffer.State.FULL && size < 16383) {
                bufferState = AudioBuffer.State.NOT_FULL;
            }
        }
        // While FULL the chunk is dropped without a log; a push that returns 0 while NOT_FULL is
        // logged as a write failure.
        if (bufferState == AudioBuffer.State.NOT_FULL
                && audioBuffer.push(ByteBuffer.wrap(stereo).order(ByteOrder.nativeOrder()), false) == 0) {
            Logger.w(logTag, "can't write to buffer");
        }
    }

    private native void native_setup(int sampleRate, int outChannelCount);
    private native void native_terminate();
    private native byte[] native_addAudioData(float[] left, float[] right);
    private native int native_getNumberOfRequiredAudioSamples(float deltaTime);
}
