/*
 * Plays the mixer's output through a 44100 Hz stereo 16-bit streaming AudioTrack and forwards the
 * aux-inclusive mix to an optional AudioBufferReceiver. Construction registers the object as its
 * own mixer listener and starts a PlaybackRunnable thread that drives mixing; pause and resume
 * control that thread through the paused flag and pauseLock.
 */
package jp.solveren.android.sdk.infrastructure.audio.mixer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import jp.solveren.android.sdk.domain.capture.AudioBufferReceiver;
import jp.solveren.android.sdk.infrastructure.memory.NativeBuffer;

/**
 * PCMデータ出力用クラス
 */
public final class PcmOutput extends TrackMixer implements MixerOutputListener {
    final AudioTrack audioTrack;

    private byte[] pcmBuffer;

    private AudioBufferReceiver listener;

    ByteBuffer directBuffer;

    public PcmOutput(final NativeAudioMixer mixer) {
        super(mixer);

        final int bufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        addListener(this);

        // The state starts as STOPPED, so this moves it to STARTING; the thread sets RUNNING when
        // it begins.
        if (state == MixerState.STOPPED) {
            state = MixerState.STARTING;
            new Thread(new PlaybackRunnable(this)).start();
        }
    }

    /**
     * PCM出力を一時停止する
     */
    public void pause() {
        // The flag is read by the playback thread, which pauses the AudioTrack and waits on pauseLock.
        paused = true;
    }

    /**
     * PCM出力を再開する
     */
    public void resume() {
        // The flag is cleared before notifying so the woken thread does not pause again on its
        // next loop check.
        paused = false;

        synchronized (pauseLock) {
            pauseLock.notify();
        }
    }

    @Override
    public void onMixed2(NativeBuffer _buffer) {
        // Sized for bufferSize stereo frames of 2-byte samples: 1024 * 4 = 4096 bytes; both
        // buffers are allocated once and reused on every call.
        int requiredPcmSize = bufferSize * 4;

        if (pcmBuffer == null) {
            pcmBuffer = new byte[requiredPcmSize];
        }

        if (directBuffer == null) {
            directBuffer = ByteBuffer.allocateDirect(requiredPcmSize).order(ByteOrder.nativeOrder());
        }

        directBuffer.clear();

        // A null buffer is played as silence.
        if (_buffer == null) {
            Arrays.fill(pcmBuffer, (byte)0);
            directBuffer.put(pcmBuffer);
        } else if (_buffer.getSize() <= directBuffer.capacity()) {
            _buffer.copyTo(directBuffer);
            _buffer.copyTo(pcmBuffer);
        } else {
            _buffer.copyTo(pcmBuffer);
            directBuffer.put(pcmBuffer);
        }

        directBuffer.flip();

        // Starts playback if needed, including after a pause, and writes the whole 4096-byte array
        // only when the track is actually playing.
        if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            audioTrack.play();
        }

        if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            audioTrack.write(pcmBuffer, 0, pcmBuffer.length);
        }
    }

    @Override
    public void onMixedAux(NativeBuffer _buffer) {
        if (listener != null) {
            listener.onBuffer(_buffer);
        }
    }

    /**
     * PCMデータ取得リスナーを設定する
     * @param listener PCMデータ取得リスナー
     */
    public void setListener(AudioBufferReceiver listener) {
        this.listener = listener;
    }

    boolean paused;
    final Object pauseLock = new Object();
}
