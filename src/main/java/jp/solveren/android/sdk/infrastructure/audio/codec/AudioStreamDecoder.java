/*
 * Decodes an audio file step by step, for playback that pulls PCM as it needs it. start() opens
 * track 0 with a MediaExtractor and starts a decoder, moving UNINITIALIZED to STARTED. Each
 * decode() call first tries to hand one decoded buffer to a ByteBufferReader; if none is ready, it
 * applies any pending seek, feeds one sample or the end-of-stream flag, and drains again. seekTo()
 * only records a clamped target in SeekState; the next decode() performs the extractor seek and
 * codec flush. Output reaching end-of-stream sets ENDED, which isAtEnd() reports, unless a seek is
 * pending. release() frees both objects and leaves the decoder RELEASED.
 */
package jp.solveren.android.sdk.infrastructure.audio.codec;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.audio.ByteBufferReader;

public class AudioStreamDecoder {

    private static final String TAG = AudioStreamDecoder.class.getSimpleName();

    /**
     * デコーダのバッファ待ち時間(マイクロ秒)。
     */
    private static final int DECODE_WAIT_US = 100000;

    /**
     * Written by seekTo() and consumed by decode(); while pendingSeek is set, end-of-stream output
     * does not move the state to ENDED.
     */
    private final SeekState seekState = new SeekState();

    /**
     * Fetched once in start() before Lollipop; on later versions they are fetched again before
     * each index is used.
     */
    private ByteBuffer[] inputBuffers;
    private ByteBuffer[] outputBuffers;
    private MediaCodec codec;
    private MediaExtractor extractor;
    /**
     * May be null, in which case output is passed on without conversion.
     */
    private BrokenCodecDetector workaround;
    private PcmConverter pcmConverter;

    private int state = StreamState.UNINITIALIZED;
    private Context context;
    private String path;
    /**
     * Set once the end-of-stream flag has been queued, so it is queued only once; cleared by
     * seekTo() and whenever the extractor has samples again.
     */
    private boolean endOfStream;

    public AudioStreamDecoder(final Context context,
                              final String path,
                              final BrokenCodecDetector workaround) {
        this.context = context;
        this.path = path;
        this.workaround = workaround;
    }

    /**
     * Returns true only when one output buffer was handed to the reader; at the end-of-stream
     * buffer it sets ENDED unless a seek is pending, and returns false if that buffer holds no
     * data.
     */
    private boolean drainOutput(final int timeoutUs, final ByteBufferReader bufferReader) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int outputIndex = codec.dequeueOutputBuffer(info, timeoutUs);
        // Each buffers-changed notice refreshes the array and polls again with a fresh BufferInfo,
        // so the index used below belongs to the current array.
        while (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            outputBuffers = codec.getOutputBuffers();
            // recalculate info & outputIndex
            info = new MediaCodec.BufferInfo();
            outputIndex = codec.dequeueOutputBuffer(info, timeoutUs);
        }

        // An empty buffer with the end-of-stream flag is released without calling the reader.
        if (outputIndex >= 0 && info.size == 0
                && (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            codec.releaseOutputBuffer(outputIndex, false);
            if (!seekState.pendingSeek) {
                state = StreamState.ENDED;
            }
            Logger.d(TAG, "EOS decode output");
            return false;
        }

        if (outputIndex >= 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                outputBuffers = codec.getOutputBuffers();
            }
            final ByteBuffer outputBuffer = outputBuffers[outputIndex];
            // Limits the buffer to the bytes the codec wrote.
            outputBuffer.limit(outputBuffer.position() + info.size);

            if (workaround != null && workaround.needsWorkaround()) {
                if (pcmConverter == null) {
                    pcmConverter = new PcmConverter();
                }

                final ByteBuffer converted = pcmConverter.convert(outputBuffer);
                // Each 8-bit byte became a 16-bit sample, so the length doubles; 1024 decoded
                // bytes reach the reader as 2048.
                bufferReader.read(converted, converted.position(), info.size * 2, 0);
            } else {
                bufferReader.read(outputBuffers[outputIndex], outputBuffer.position(), info.size, 0);
            }

            outputBuffer.clear();
            codec.releaseOutputBuffer(outputIndex, false);
            // Skipped while a seek is pending, so a stream that hit its end can continue after
            // seeking back.
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0 && !seekState.pendingSeek) {
                state = StreamState.ENDED;
            }
            return true;
        }
        return false;
    }

    public final void start() {
        // A repeated start() is ignored, so the extractor and codec are created only once.
        if (state != StreamState.UNINITIALIZED) {
            Logger.postReleaseWarn("start called twice or more. ignoring...");
            return;
        }

        extractor = new MediaExtractor();

        try {
            if (path.startsWith("/")) {
                // The stream is closed after setDataSource, once the extractor has been handed the
                // descriptor.
                FileInputStream fis = new FileInputStream(path);
                extractor.setDataSource(fis.getFD());
                fis.close();
            } else {
                final AssetFileDescriptor afd = context.getAssets().openFd(path);
                extractor.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }
        } catch (final FileNotFoundException e) {
            // On failure the state stays UNINITIALIZED, so decode() returns at once and seekTo()
            // is ignored.
            Logger.postReleaseWarn("MediaExtractor::setDataSource() error.", e);
            return;
        } catch (final IOException e) {
            Logger.postReleaseWarn("MediaExtractor::setDataSource() error.", e);
            return;
        }

        extractor.selectTrack(0);
        final MediaFormat mediaFormat = extractor.getTrackFormat(0);
        // The channel mask is logged as 0 when the format does not contain one.
        Logger.i(TAG, String.format("channelCount=%d, channelMask=%x",
                mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT),
                mediaFormat.containsKey(MediaFormat.KEY_CHANNEL_MASK)
                        ? mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_MASK)
                        : 0
        ));

        try {
            codec = MediaCodec.createDecoderByType(mediaFormat.getString(MediaFormat.KEY_MIME));
        } catch (final IOException e) {
            // Throws the IOException unchanged even though start() declares no checked exception.
            throw rethrow(e);
        }
        codec.configure(mediaFormat, null, null, 0);
        codec.start();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            inputBuffers = codec.getInputBuffers();
            outputBuffers = codec.getOutputBuffers();
        }

        state = StreamState.STARTED;
    }

    public final void seekTo(final long timeUs) {
        // Ignored before start() and after release(); allowed after ENDED, which it turns back
        // into STARTED.
        if (state == StreamState.RELEASED || state == StreamState.UNINITIALIZED) {
            return;
        }
        seekState.pendingSeek = true;

        if (extractor != null) {
            state = StreamState.STARTED;
            endOfStream = false;

            // Clamps the target to the track: with a duration of 5,000,000 µs, a request for
            // 7,000,000 becomes 5,000,000 and a request for -10 becomes 0.
            long seekTimeUs = timeUs;
            if (seekTimeUs >= extractor.getTrackFormat(0).getLong("durationUs")) {
                seekTimeUs = extractor.getTrackFormat(0).getLong("durationUs");
            } else if (seekTimeUs < 0) {
                seekTimeUs = 0;
            }
            seekState.seekTimeUs = seekTimeUs;
            Logger.d(TAG, "seekTo " + seekTimeUs);
        }
    }

    public final void decode(final ByteBufferReader bufferReader) {
        if (state != StreamState.STARTED) {
            Logger.d(TAG, "decoder finished decoding already. returning without calling callback");
            return;
        }

        // The first drain does not wait; the seek and the input feed below run only when no buffer
        // was handed over.
        if (!drainOutput(0, bufferReader)) {
            if (seekState.pendingSeek) {
                Logger.i(TAG, "extractor.seekTo = " + seekState.seekTimeUs);
                // SEEK_TO_NEXT_SYNC moves to the sync sample at or after the target, and flush()
                // drops input and output queued before the seek, so no audio from the old position
                // reaches the reader.
                extractor.seekTo(seekState.seekTimeUs, MediaExtractor.SEEK_TO_NEXT_SYNC);
                codec.flush();
                seekState.pendingSeek = false;
            }

            // -1 means the extractor has no more samples; an end-of-stream flag is queued once,
            // and drainOutput marks the stream ENDED when the codec returns it.
            if (extractor.getSampleTrackIndex() == -1) {
                if (!endOfStream) {
                    // If no input buffer frees up within the wait, endOfStream stays false and the
                    // flag is tried again on the next call.
                    int eosIndex = codec.dequeueInputBuffer(DECODE_WAIT_US);
                    if (eosIndex >= 0) {
                        codec.queueInputBuffer(eosIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        endOfStream = true;
                    }
                }
            } else {
                endOfStream = false;

                int inputIndex = codec.dequeueInputBuffer(DECODE_WAIT_US);
                // Only INFO_TRY_AGAIN_LATER is retried; any other negative index would reach the
                // array access below.
                while (inputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    inputIndex = codec.dequeueInputBuffer(DECODE_WAIT_US);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    inputBuffers = codec.getInputBuffers();
                }

                // サンプルデータを入力バッファに書き込む
                final ByteBuffer inputBuffer = inputBuffers[inputIndex];
                int readSize = extractor.readSampleData(inputBuffer, 0);
                codec.queueInputBuffer(inputIndex, 0, readSize, extractor.getSampleTime(), 0);
                extractor.advance();
            }
            // This drain waits up to DECODE_WAIT_US so that the sample just queued has a chance to
            // produce output on the same call.
            drainOutput(DECODE_WAIT_US, bufferReader);
        }
    }

    /**
     * After this, decode() and seekTo() do nothing and getOutputFormat() throws, because the state
     * is RELEASED.
     */
    public final synchronized void release() {
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }

        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }

        state = StreamState.RELEASED;
    }

    /**
     * Returns the extractor's track format, not the codec's output format, and throws in every
     * state except STARTED, including ENDED.
     */
    public final MediaFormat getOutputFormat() {
        if (state != StreamState.STARTED) {
            throw new IllegalStateException("Decoder has not started yet.");
        }

        if (extractor != null) {
            return extractor.getTrackFormat(0);
        }
        return null;
    }

    public final boolean isAtEnd() {
        return state == StreamState.ENDED;
    }

    /**
     * チェック例外を宣言なしでそのまま投げ直します。
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is erased, so the original checked exception is thrown unchanged; the
        // RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }

    /**
     * ENDED is set only by drainOutput; seekTo() can move the state from ENDED back to STARTED.
     */
    private static final class StreamState {
        public static final int UNINITIALIZED = 1;
        public static final int STARTED = 2;
        public static final int RELEASED = 3;
        public static final int ENDED = 4;

        protected StreamState() {
        }
    }

    private final class SeekState {
        private boolean pendingSeek;
        private long seekTimeUs;
    }
}
