/*
 * Decodes a whole audio file, given as an absolute path or an asset name, into a single direct
 * ByteBuffer of PCM wrapped in an AudioChunk. decode() opens a MediaExtractor on track 0 and
 * passes it to decodeTrack. decodeTrack feeds one sample at a time into a MediaCodec decoder and
 * appends each output buffer to a growing buffer until the output end-of-stream flag arrives. When
 * the workaround is requested and the shared BrokenCodecDetector reports a broken codec, the PCM
 * is widened by a shared PcmConverter. Both helpers are static, created on first need and shared
 * by all calls.
 */
package jp.solveren.android.sdk.infrastructure.audio.codec;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import java.io.IOException;
import java.nio.ByteBuffer;

import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.audio.sound.AudioChunk;

public class AudioDecoder {

    private static final String TAG = AudioDecoder.class.getSimpleName();

    /**
     * Created on the first decode call that asks for the workaround, so the device check runs at
     * most once and its result is reused afterwards.
     */
    private static BrokenCodecDetector workaround;
    private static PcmConverter converter;

    public static AudioChunk decode(final Context context,
                                     final String filename,
                                     final boolean useWorkaround) {
        if (useWorkaround && workaround == null) {
            workaround = new BrokenCodecDetector(context);
        }

        try {
            // ファイル情報を取得
            final MediaExtractor mediaExtractor = new MediaExtractor();
            // A leading slash selects a filesystem path; any other name is opened from the app's
            // assets.
            if (filename.startsWith("/")) {
                mediaExtractor.setDataSource(filename);
            } else {
                final AssetFileDescriptor afd = context.getAssets().openFd(filename);
                mediaExtractor.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            }

            // Only the first track is decoded, whatever else the file contains.
            mediaExtractor.selectTrack(0);
            final MediaFormat mediaFormat = mediaExtractor.getTrackFormat(0);

            return decodeTrack(mediaExtractor, mediaFormat, filename, useWorkaround);
        } catch (IOException e) {
            Logger.postReleaseError(String.format("could not instantiate decoder: %s", e.getMessage()), e);
        }
        // Returns null when opening or decoding throws IOException; DecodeLoop reports null as
        // onDecodeFailed.
        return null;
    }

    private static AudioChunk decodeTrack(final MediaExtractor extractor,
                                          final MediaFormat format,
                                          final String filename,
                                          final boolean useWorkaround)
            throws IOException {

        // デコーダの初期化
        boolean isEndOfStream = false;
        boolean isOutputEndOfStream = false;
        final MediaCodec decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        decoder.configure(format, null, null, 0);
        decoder.start();

        // バッファを取得
        ByteBuffer[] inputBuffers = null;
        ByteBuffer[] outputBuffers = null;

        // Before Lollipop the arrays are fetched once here; on later versions they are fetched
        // again before each index is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            inputBuffers = decoder.getInputBuffers();
            outputBuffers = decoder.getOutputBuffers();
        }

        // Estimated PCM size: sample rate × duration in seconds × 2 × 2, the two factors being
        // bytes per 16-bit sample and channels. For 44100 Hz and 2,000,000 µs this gives 44100 × 2
        // × 4 = 352800 bytes.
        final long estimatedBytes = format.getInteger(MediaFormat.KEY_SAMPLE_RATE) * format.getLong("durationUs") * 2L * 2L / 1000L / 1000L;
        // Adds 1% and never goes below 8192 bytes; 352800 becomes 356328.
        final int estimatedAllocationSize = Math.max((int) (estimatedBytes * 101 / 100), 8192);

        ByteBuffer outBuf = ByteBuffer.allocateDirect(estimatedAllocationSize);
        while (!isEndOfStream) {
            // 書き込めるバッファが来るまで待つ
            int inputIndex = decoder.dequeueInputBuffer(100000);
            // Only INFO_TRY_AGAIN_LATER is retried; any other negative index would reach the array
            // access below.
            while (inputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                inputIndex = decoder.dequeueInputBuffer(100000);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                inputBuffers = decoder.getInputBuffers();
            }

            // サンプルデータを入力バッファに書き込む
            final ByteBuffer inputBuffer = inputBuffers[inputIndex];
            int readSize = extractor.readSampleData(inputBuffer, 0);
            if (readSize >= 0) {
                // The extractor's sample time is passed on as the presentation time of this input.
                decoder.queueInputBuffer(inputIndex, 0, readSize, extractor.getSampleTime(), 0);
                extractor.advance();
            } else {
                // ストリーム終端
                decoder.queueInputBuffer(
                        inputIndex,
                        0,
                        0,
                        0,
                        MediaCodec.BUFFER_FLAG_END_OF_STREAM
                );
                isEndOfStream = true;
                Logger.d(TAG, "decoder input has reached EOS.");
            }

            // デコードされたデータを受け取る
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int outputIndex = decoder.dequeueOutputBuffer(info, 100000);
            // Keeps draining while output is ready and, once the end-of-stream input is queued,
            // keeps polling through negative codes until the output end-of-stream flag is seen, so
            // the last frames are not lost.
            while (outputIndex >= 0 || (isEndOfStream && !isOutputEndOfStream)) {
                if (outputIndex < 0) {
                    if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        outputBuffers = decoder.getOutputBuffers();
                    }
                    outputIndex = decoder.dequeueOutputBuffer(info, 100000);
                    continue;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    outputBuffers = decoder.getOutputBuffers();
                }

                final ByteBuffer inBuf = outputBuffers[outputIndex];
                // Limits the codec buffer to the valid bytes so the put below copies exactly
                // info.size bytes.
                inBuf.limit(inBuf.position() + info.size);

                int remaining = outBuf.remaining();
                // Doubles the capacity until the frame fits, e.g. 8192 becomes 16384; outBuf is
                // flipped before the copy, so existing data is kept.
                while (remaining < info.size) {
                    // allocate more
                    ByteBuffer tmpByteBuffer = ByteBuffer.allocateDirect(outBuf.capacity() * 2);
                    outBuf.flip();
                    tmpByteBuffer.put(outBuf);
                    remaining = tmpByteBuffer.remaining();
                    outBuf = tmpByteBuffer;
                }
                outBuf.put(inBuf);

                outputBuffers[outputIndex].clear();
                decoder.releaseOutputBuffer(outputIndex, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    isOutputEndOfStream = true;
                }
                // Later polls in the same pass wait only 100 µs.
                outputIndex = decoder.dequeueOutputBuffer(info, 100);
            }

            if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                outputBuffers = decoder.getOutputBuffers();
            }
        }

        if (decoder != null) {
            decoder.stop();
            decoder.release();
        }

        // flip
        outBuf.flip();

        // Conversion happens only when the detector exists and reports a broken codec; each 8-bit
        // byte becomes two bytes, so 1000 bytes of decoded output become 2000.
        if (useWorkaround && workaround != null) {
            if (workaround.needsWorkaround()) {
                if (converter == null) {
                    converter = new PcmConverter();
                }

                // convert
                final ByteBuffer convertedBuffer = converter.convert(outBuf);
                // A new buffer is allocated only when the converted data is larger than the
                // current capacity; otherwise the existing buffer is overwritten.
                if (outBuf.capacity() < convertedBuffer.limit()) {
                    outBuf = ByteBuffer.allocateDirect(convertedBuffer.limit());
                }
                outBuf.clear();
                // After put() the position sits at the end of the data; the buffer is flipped
                // again before being returned.
                outBuf.put(convertedBuffer);
                outBuf.flip();
            }
        }

        // The chunk carries the extractor's track format, not the decoder's output format.
        return new AudioChunk(filename, format, outBuf);
    }

}
