/*
 * Plays a sound file by decoding it on its own thread and handing the PCM to the mixer.
 * setDataSource builds an AudioStreamDecoder, prepare starts it and reads the sample rate and
 * channel count, and start registers with the mixer and starts the decode thread. The decode
 * thread fills audioBuffer and waits while it is full; the mixer drains it through getNextData,
 * and the NOT_FULL callback wakes the decoder. state, moved only by the checks in these methods,
 * decides whether the decoder runs and whether the mixer counts this player active.
 */
package jp.solveren.android.sdk.bindings.android;

import android.content.Context;
import android.media.MediaFormat;

import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.audio.AudioBuffer;
import jp.solveren.android.sdk.infrastructure.audio.ByteBufferReader;
import jp.solveren.android.sdk.infrastructure.audio.codec.AudioStreamDecoder;
import jp.solveren.android.sdk.infrastructure.audio.codec.BrokenCodecDetector;
import jp.solveren.android.sdk.infrastructure.audio.mixer.MixerClient;
import jp.solveren.android.sdk.infrastructure.audio.mixer.PcmOutput;

/**
 * 自前のメディアプレイヤー実装。ファイルを少しずつデコードしてバッファに溜め、ミキサーのトラックへ供給する。
 */
public class NicoMediaPlayer implements NicoMediaPlayerItf, MixerClient, AudioBuffer.Listener {

    enum PlaybackState {
        IDLE,
        INITIALIZED,
        PREPARED,
        STARTED,
        PAUSED,
        STOPPED,
        PLAYBACK_COMPLETE,
        ERROR
    }

    interface OnCompletionListener {
        void onCompletion(NicoMediaPlayer player);
    }

    static final String TAG = NicoMediaPlayer.class.getSimpleName();

    private final Context context;
    private final PcmOutput mixer;
    private final BrokenCodecDetector bitExtender;

    AudioBuffer audioBuffer;
    AudioStreamDecoder progress;
    final Object processLock = new Object();
    ByteBufferReader reader;
    volatile boolean looping;
    volatile PlaybackState state = PlaybackState.IDLE;

    final OnCompletionListener completionListener;

    private Thread decodeThread;
    private int trackNo = -1;
    private int sampleRate;
    private int channelCount;
    private float leftVolume = 1.0f;
    private float rightVolume = 1.0f;

    public NicoMediaPlayer(Context context, PcmOutput mixer, BrokenCodecDetector bitExtender) {
        this.context = context;
        this.mixer = mixer;
        this.bitExtender = bitExtender;
        this.completionListener = new MixerLeaveListener(mixer);
    }

    @Override
    public void setDataSource(String path) {
        progress = new AudioStreamDecoder(context, path, bitExtender);
        state = PlaybackState.INITIALIZED;
    }

    @Override
    public void prepare() {
        if (progress == null) {
            state = PlaybackState.ERROR;
            return;
        }
        progress.start();
        try {
            final MediaFormat format = progress.getOutputFormat();
            // Both values come from the decoder's output format and are what the mixer reads
            // through getSampleRate and getChannelCount, so they stay 0 until prepare succeeds.
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            state = PlaybackState.PREPARED;
        } catch (IllegalStateException e) {
            Logger.postReleaseWarn("could not prepare the player.", e);
            state = PlaybackState.ERROR;
        }
    }

    @Override
    public void start() {
        // A finished player rewinds to the start and plays again; PREPARED and PAUSED go on as
        // they are, and every other state, STOPPED and ERROR included, ignores the call.
        if (state == PlaybackState.PLAYBACK_COMPLETE) {
            seekTo(0);
        } else if (state != PlaybackState.PREPARED && state != PlaybackState.PAUSED) {
            return;
        }
        state = PlaybackState.STARTED;
        mixer.registerClient(this);
        // The thread is made only while decodeThread is null, so resuming after pause reuses the
        // decode thread that is already running.
        if (decodeThread == null) {
            decodeThread = new Thread(new PlaybackLoop(this));
            decodeThread.start();
        }
    }

    @Override
    public void pause() {
        if (state == PlaybackState.STARTED) {
            state = PlaybackState.PAUSED;
            // Leaving the mixer stops output, but processAudio still decodes in PAUSED, so the
            // buffer fills up and the decoder waits until playback resumes.
            mixer.unregisterClient(this);
        }
    }

    @Override
    public void stop() {
        // STOPPED is set first so that processAudio stops decoding before the buffer is emptied.
        state = PlaybackState.STOPPED;
        mixer.unregisterClient(this);
        decodeThread = null;
        // Emptying the buffer wakes a decode step that waits for room, so the decode thread ends.
        if (audioBuffer != null) {
            audioBuffer.clear();
        }
    }

    @Override
    public void release() {
        stop();
        if (progress != null) {
            progress.release();
        }
    }

    @Override
    public void seekTo(int msec) {
        if (progress != null) {
            // The decoder takes microseconds: 1500 ms becomes 1500000.
            progress.seekTo(msec * 1000L);
        }
    }

    @Override
    public boolean isPlaying() {
        return state == PlaybackState.STARTED;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    /**
     * One decode step, run over and over by the decode thread. Decoded PCM goes into audioBuffer,
     * and the step waits while that buffer is full.
     */
    void processAudio() {
        // With no decoder, with the stream at its end, or in any state but STARTED or PAUSED, the
        // step sleeps 10 ms and returns rather than spinning.
        if (progress == null || progress.isAtEnd() || (state != PlaybackState.STARTED && state != PlaybackState.PAUSED)) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Logger.postReleaseError("decode thread interrupted", e);
            }
            return;
        }
        progress.decode(new AudioBufferCallback(this));
    }

    @Override
    public void onBufferStateChange(int bufferState) {
        // Only the change to NOT_FULL wakes the decode step waiting on processLock; a change to
        // FULL wakes nothing.
        if (bufferState == AudioBuffer.State.NOT_FULL) {
            synchronized (processLock) {
                processLock.notifyAll();
            }
        }
    }

    @Override
    public void getNextData(int numOfBytesToProvide, ByteBufferReader resultConsumer) {
        // While audioBuffer is still null the request is answered with no data.
        if (audioBuffer == null) {
            return;
        }
        // The consumer is kept in reader because the drain callback is built from this player, not
        // from the consumer.
        reader = resultConsumer;
        audioBuffer.drain(numOfBytesToProvide, new CompletionCallback(this));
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
        return channelCount;
    }

    @Override
    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public float getLeftVolume() {
        return leftVolume;
    }

    @Override
    public float getRightVolume() {
        return rightVolume;
    }

    @Override
    public boolean isActive() {
        return state == PlaybackState.STARTED;
    }

    @Override
    public boolean hasReachedEOS() {
        // True once the decoder has reached the end of the stream; false while there is no
        // decoder.
        return progress != null && progress.isAtEnd();
    }

    @Override
    public float getPitch() {
        return 1.0f;
    }
}
