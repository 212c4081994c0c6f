/*
 * Encodes PCM from a ByteBuffer into AAC frames through a MediaCodec encoder set to 44100 Hz, two
 * channels, the LC profile and a caller-chosen bit rate, and hands each output frame to the
 * callback. start() must run before encode(), because it creates, configures and starts the codec
 * and caches its input and output buffer arrays. encode() splits the source into pieces that fit
 * one input buffer and drains every frame that is ready after each piece. stop() releases the
 * codec. All public methods synchronize on the instance, so calls from different threads run one
 * at a time.
 */
package jp.solveren.android.sdk.infrastructure.audio.codec;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * MediaCodecを使用してAACエンコードを行うクラスです。
 *
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class AacEncoder {

    private static final String TAG = AacEncoder.class.getSimpleName();

    /**
     * AAC形式にエンコードするためのコールバック。
     */
    public interface EncoderCallback {
        /**
         * AAC形式のブロックがエンコードされたときに呼ばれます。
         *
         * @param aacFrame AACフレーム
         */
        void onEncoded(byte[] aacFrame);
    }

    /**
     * MediaCodecの設定。
     */
    private final MediaFormat format;

    /**
     * AAC形式にエンコードしたときのコールバック。
     */
    private final EncoderCallback callback;

    /**
     * MediaCodec本体。
     */
    private MediaCodec codec;

    /**
     * Buffer arrays fetched once in start(); encode() indexes them with the codec's buffer
     * indices, and the output array is fetched again when the codec reports
     * INFO_OUTPUT_BUFFERS_CHANGED.
     */
    private ByteBuffer[] inputBuffers;
    private ByteBuffer[] outputBuffers;

    /**
     * インスタンスを構築します。
     *
     * @param callback  AAC形式にエンコードしたときのコールバック
     * @param bitrate   ビットレート
     */
    public AacEncoder(final EncoderCallback callback, final int bitrate) {
        this.callback = callback;
        // The format is only passed to the codec in start(), so a bit rate changed through
        // setBitrate() is used by the next start() call, not by a codec that is already running.
        format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, 44100);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 2);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
    }

    /**
     * MediaCodecの初期化を行います。
     */
    public final synchronized void start() {
        try {
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        } catch (final IOException e) {
            // Throws the IOException itself without wrapping it, even though start() declares no
            // checked exception.
            throw rethrow(e);
        }
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();

        inputBuffers = codec.getInputBuffers();
        outputBuffers = codec.getOutputBuffers();
    }

    /**
     * ビットレートを変更します。
     *
     * @param bitrate 変更後のビットレート
     */
    public final synchronized void setBitrate(final int bitrate) {
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
    }

    /**
     * AAC形式にエンコードします。
     *
     * @param sourceBuffer  PCMデータが格納されたByteBuffer
     */
    public final synchronized void encode(final ByteBuffer sourceBuffer) {
        // One input buffer is filled per pass, so a source larger than a codec buffer takes
        // several passes.
        while (0 < sourceBuffer.remaining()) {

            // 書き込めるバッファが来るまで待つ
            int inputIndex = codec.dequeueInputBuffer(10 * 100);
            // Waits in 1000 µs steps and keeps retrying on any negative result until a buffer is
            // free.
            while (inputIndex < 0) {
                inputIndex = codec.dequeueInputBuffer(10 * 100);
            }

            ByteBuffer inputBuffer = inputBuffers[inputIndex];
            inputBuffer.clear();

            int length = 0;
            // Shrinks the source limit so put() copies only what fits. For example, with 10000
            // bytes left at position 0 and 4096 bytes of room, the limit becomes 4096 and size is
            // 4096; after the put the position is 4096 and the old limit of 10000 is restored
            // below.
            if (sourceBuffer.remaining() > inputBuffer.remaining()) {
                length = sourceBuffer.limit();
                sourceBuffer.limit(sourceBuffer.position() + inputBuffer.remaining());
            }
            final int size = sourceBuffer.remaining();

            inputBuffer.put(sourceBuffer);
            // Presentation time and flags are both 0, so no end-of-stream is ever signalled to the
            // encoder.
            codec.queueInputBuffer(inputIndex, 0, size, 0, 0);

            if (length != 0) {
                sourceBuffer.limit(length);
            }

            // AAC形式に変換
            MediaCodec.BufferInfo mediaInfo = new MediaCodec.BufferInfo();
            // The first poll does not wait; later polls wait 1000 µs for more frames from the same
            // input.
            int outputIndex = codec.dequeueOutputBuffer(mediaInfo, 0);

            while (0 <= outputIndex) {
                final ByteBuffer outputBuffer = outputBuffers[outputIndex];

                // Copies exactly mediaInfo.size bytes from the buffer's current position, so the
                // callback receives its own array, not a view of the codec buffer.
                byte[] aac = new byte[mediaInfo.size];
                outputBuffer.get(aac);
                outputBuffer.clear();

                // 出力
                codec.releaseOutputBuffer(outputIndex, false);
                callback.onEncoded(aac);

                // さらに出力したい分があるかどうか確認
                outputIndex = codec.dequeueOutputBuffer(mediaInfo, 10 * 100);
            }

            // 全てのエンコードされたデータ(BufferInfo)の取得待ちで、
            // 出力できるBufferが変化したときの通知
            if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // Only this exit code triggers a refetch; other negative codes simply end the
                // drain for this pass.
                outputBuffers = codec.getOutputBuffers();
            }
        }
    }

    /**
     * MediaCodecの終了処理を行います。
     */
    public final synchronized void stop() {

        // The null check allows stop() to be called twice or before start() without error.
        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }
    }

    /**
     * チェック例外を宣言なしでそのまま投げ直します。
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is erased, so the original checked exception is thrown unchanged; the
        // RuntimeException return type lets callers write throw rethrow(e) so the compiler sees
        // the branch end.
        throw (T) thrown;
    }
}
