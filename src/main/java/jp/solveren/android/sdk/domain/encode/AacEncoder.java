/*
 * Turns captured PCM audio into AAC frames on a background thread. onEvent copies incoming bytes
 * into an internal buffer while a run is live. encodeLoop, started through EncoderStopTask, drains
 * that buffer in blocks of at least 4096 bytes into read, which queues capture timestamps and
 * hands the data to the codec. The codec's output reaches AudioDataHandler, which adds timestamps
 * and delivers it to the sink. A one-permit semaphore marks a run: start takes it, the task
 * releases it after the loop, and stop only flags a run that holds it.
 */
package jp.solveren.android.sdk.domain.encode;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;

import jp.solveren.android.sdk.domain.capture.AudioBuffer;
import jp.solveren.android.sdk.domain.event.Listener;
import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.audio.ByteBufferReader;

public class AacEncoder implements AudioEncoder,
        jp.solveren.android.sdk.infrastructure.audio.AudioBuffer.Listener,
        ByteBufferReader {

    static final String debugPath = null;
    static final String TAG = AacEncoder.class.getSimpleName();

    FileOutputStream debugOutput = null;

    final AacEncoderListener listener;

    Listener<EncodedFrame> sink;

    /**
     * Non-null only while encodeLoop runs; writeToBuffer, read and setBitrate use this to ignore
     * calls made outside a run.
     */
    private jp.solveren.android.sdk.infrastructure.audio.codec.AacEncoder codec;

    /**
     * Volatile because stop writes it on a caller thread while encodeLoop polls it on the encoder
     * thread; starting as true means input that arrives before start is dropped.
     */
    volatile boolean stopped = true;

    final java.util.concurrent.Semaphore lock = new java.util.concurrent.Semaphore(1);
    private jp.solveren.android.sdk.infrastructure.audio.AudioBuffer buffer = new jp.solveren.android.sdk.infrastructure.audio.AudioBuffer(12288, 12288, this);

    boolean timestampsEnabled;
    final java.util.concurrent.ConcurrentLinkedQueue<Long> timestamps
            = new java.util.concurrent.ConcurrentLinkedQueue<>();
    private int pendingBytes;
    private int bitrate;

    @Override
    public void onBufferStateChange(final int state) {
    }

    public AacEncoder(final int bitrate, final AacEncoderListener listener) {
        this.bitrate = bitrate;
        this.listener = listener;
    }

    private synchronized void writeToBuffer(final AudioBuffer audioBuffer) {
        if (stopped || codec == null) {
            return;
        }
        final int written = buffer.push(audioBuffer.getBuffer(), false);
        if (written == 0) {
            Logger.w(TAG, "can't write to buffer");
        }
    }

    /**
     * Converts bytes of 16-bit stereo 44100 Hz PCM to whole milliseconds, dividing before scaling:
     * 2048 bytes gives 512 sample frames, about 11.6 ms, truncated to 11.
     */
    private static long bytesToTimestamp(final int length) {
        final int numChannels = 2; // L, R
        final int bitDepth = 2;
        final double sampleRate = 44100;

        final double frameRate = sampleRate;
        return (long) (length / numChannels / bitDepth * (1000.0 / frameRate));
    }

    /**
     * Per-run state is reset before the codec is created, so a restart never pairs new output with
     * timestamps or bytes from an earlier run; while fewer than 4096 bytes are buffered it sleeps
     * about 11 ms instead of spinning.
     */
    final void encodeLoop() {
        pendingBytes = 0;
        timestampsEnabled = false;
        timestamps.clear();
        buffer.clear();
        codec = new jp.solveren.android.sdk.infrastructure.audio.codec.AacEncoder(
                new AudioDataHandler(this),
                bitrate);
        codec.start();
        while (!stopped) {
            if (buffer.available() < 4096) {
                try {
                    Thread.sleep(bytesToTimestamp(2048));
                } catch (Exception e) {
                    Logger.postReleaseError(e.getMessage(), e);
                    listener.onStopped();
                    stopped = true;
                }
            } else {
                buffer.drain(this);
            }
        }
        Logger.d(TAG, "main loop broken");
        codec.stop();
        codec = null;
    }

    @Override
    public final void start() {
        Logger.d(TAG, "try semaphore.acquire()");
        try {
            lock.acquire();
        } catch (InterruptedException e) {
            Logger.postReleaseError("failed semaphore.acquire()", e);
            listener.onStopped();
            return;
        }
        Logger.d(TAG, "executed semaphore.acquire()");
        stopped = false;
        new Thread(new EncoderStopTask(this)).start();
        Logger.d(TAG, "completed start()");
    }

    @Override
    public final void setBitrate(int bitrate) {
        this.bitrate = bitrate;
        if (codec != null) {
            codec.setBitrate(bitrate);
        }
    }

    /**
     * Queues one timestamp for each full 4096 bytes: the current time minus the duration of the
     * bytes left over. Example: 6000 bytes from an empty count leaves 1904, which is 476 sample
     * frames or 10 ms, so now minus 10 is queued and 1904 carries over to the next call.
     */
    @Override
    public final void read(final ByteBuffer buffer,
                     final int offset,
                     final int length,
                     final int capacity) {
        synchronized (timestamps) {
            pendingBytes += length;
            while (pendingBytes >= 4096) {
                long timestamp = System.currentTimeMillis();
                pendingBytes -= 4096;
                if (pendingBytes != 0) {
                    timestamp -= bytesToTimestamp(pendingBytes);
                }
                timestamps.add(timestamp);
            }
        }
        if (codec != null) {
            codec.encode(buffer);
        }
    }

    @Override
    public final void onEvent(final AudioBuffer input) {
        writeToBuffer(input);
    }

    @Override
    public final void addListener(final Listener<EncodedFrame> sink) {
        this.sink = sink;
    }

    @Override
    public final synchronized void stop() {
        Logger.d(TAG, "called stop()");
        // An available permit means no run has started, so there is nothing to stop; otherwise
        // only the flag is set, and the encoder thread stops the codec and releases the permit
        // later.
        if (stopped || lock.availablePermits() > 0) {
            Logger.d(TAG, "already stopped");
            return;
        }
        stopped = true;
        Logger.d(TAG, "set stop flag");
    }

    public interface AacEncoderListener {

        void onStopped();
    }
}
