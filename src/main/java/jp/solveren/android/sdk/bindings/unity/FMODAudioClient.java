/*
 * Feeds audio that FMOD's DSP read callback delivers as NativeBuffer chunks into an AudioBuffer,
 * which the mixer drains through getNextData on the PREMIXED track. setup initialises the native
 * side first and, only if that succeeds, reads the sample rate and channel count from it, builds
 * the MediaFormat and binds this client to the mixer. terminate releases the slot only when native
 * teardown succeeds. Flow control here comes from the AudioBuffer itself, which reports state
 * changes through onBufferStateChange, and onNativeDSPRead drops chunks while that state is FULL.
 */
package jp.solveren.android.sdk.bindings.unity;

import android.media.AudioFormat;
import android.media.MediaFormat;

import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.audio.AudioBuffer;
import jp.solveren.android.sdk.infrastructure.audio.ByteBufferReader;
import jp.solveren.android.sdk.infrastructure.audio.mixer.MixerClient;
import jp.solveren.android.sdk.infrastructure.audio.mixer.TrackMixer;
import jp.solveren.android.sdk.infrastructure.memory.NativeBuffer;

/**
 * FMODのDSPから受け取った音声データを、ミキサーのPREMIXEDトラックへ供給するクライアント。
 */
public class FMODAudioClient implements AudioBuffer.Listener, MixerClient {

    private int trackNo;
    private MediaFormat format;
    private int sampleRate;
    private int channelCount;
    private int channelMask;

    private AudioBuffer audioBuffer;
    /**
     * Written only through onBufferStateChange; it holds the default 0 until the first callback.
     */
    private int bufferState;
    private final TrackMixer mixer;

    private float leftVolume = 1.0f;
    private float rightVolume = 1.0f;
    private float pitch = 1.0f;

    private static final String logTag = FMODAudioClient.class.getCanonicalName();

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
        return true;
    }

    @Override
    public boolean hasReachedEOS() {
        return false;
    }

    @Override
    public void onBufferStateChange(int newState) {
        // The buffer created in onNativeDSPRead gets this client as its listener, so its state
        // reports land here.
        bufferState = newState;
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

    public FMODAudioClient(final TrackMixer mixer) {
        this.mixer = mixer;
    }

    public MediaFormat getFormat() {
        return format;
    }
    public int getChannelMask() {
        return channelMask;
    }

    public void setup() {
        // On native failure no rate, format or mixer binding is set up, so the client never joins
        // the mixer.
        if (!native_setup()) {
            Logger.d(logTag, "Failed to setup FMODAudioClient");
            return;
        }

        sampleRate = native_getSampleRate();
        channelCount = native_getChannels();
        Logger.d(logTag, "FMOD channels=" + channelCount + ", samplerate=" + sampleRate);
        // Same channel mask rule as setup: 2 channels give stereo, anything else mono.
        channelMask = channelCount == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, "audio/wav");
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channelCount);
        format.setInteger(MediaFormat.KEY_CHANNEL_MASK, channelMask);
        mixer.bindClient(TrackMixer.TrackType.PREMIXED, this);
    }

    public void terminate() {
        // If native teardown fails, the PREMIXED slot stays held; release goes through this same
        // path.
        if (!native_terminate()) {
            Logger.d(logTag, "Failed to terminate FMODAudioClient");
            return;
        }
        mixer.releaseTrackSlot(TrackMixer.TrackType.PREMIXED);
    }

    public void release() {
        terminate();
    }

    /**
     * FMOD DSP Read関数からの呼び出しを想定。
     * @param buffer バッファ
     */
    public void onNativeDSPRead(NativeBuffer buffer) {
        // Chunks arriving while FULL are dropped, not queued; the first accepted call creates the
        // buffer, with 32767 as its second size argument instead of the 65534 used by
        // AudioListenerClient.
        if (bufferState == AudioBuffer.State.FULL) {
            return;
        } else if (audioBuffer == null) {
            audioBuffer = new AudioBuffer(65534, 32767, this);
        }
        // FMODのサウンドデータをバッファに追加する。
        audioBuffer.push(buffer, false);
    }

    private native boolean native_setup();
    private native boolean native_terminate();
    private native int native_getSampleRate();
    private native int native_getChannels();
}
