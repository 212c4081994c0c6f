/*
 * Probes a bundled 8-bit sample resource once, at construction, and stores whether a PCM
 * workaround is needed. checkBroken opens the resource with a MediaExtractor, starts a decoder for
 * its format, and reads the first sample into one decoder input buffer. The byte count of that
 * read is compared with 8820, and any other count, including 0 after an IOException, marks the
 * device as needing the workaround. needsWorkaround() only returns the stored answer.
 */
package jp.solveren.android.sdk.infrastructure.audio.codec;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;

import java.io.IOException;
import java.nio.ByteBuffer;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.infrastructure.Logger;

public class BrokenCodecDetector {

    private static final String TAG = BrokenCodecDetector.class.getSimpleName();

    /**
     * Fixed when the object is built; each new detector runs the probe again.
     */
    private final boolean needsWorkaround;

    public BrokenCodecDetector(final Context context) {
        needsWorkaround = checkBroken(context);
    }

    /**
     * このデバイスのMediaCodecが壊れているかを判定します。
     *
     * @param context       コンテキスト
     * @return              このデバイスで問題があるかどうか
     */
    private static boolean checkBroken(final Context context) {

        // 8bitのサンプルファイルを読み込み、読み込まれたサイズで判定する。
        int readSize = 0;
        try {
            final MediaExtractor mediaExtractor = new MediaExtractor();
            // Builds an android.resource URI from the package name and the raw resource id, so the
            // sample is read from the app's own resources.
            final Uri uri = Uri.parse(
                    "android.resource://" + context.getPackageName() + "/" + R.raw.niconico_sdk_prefix_auido_8bit_sample);
            mediaExtractor.setDataSource(context, uri, null);
            mediaExtractor.selectTrack(0);
            final MediaFormat format = mediaExtractor.getTrackFormat(0);
            final MediaCodec decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            decoder.configure(format, null, null, 0);
            decoder.start();
            final ByteBuffer[] inputBuffers;

            int inputIndex = decoder.dequeueInputBuffer(100000);
            while (inputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                inputIndex = decoder.dequeueInputBuffer(100000);
            }

            // Only the byte count from readSampleData is kept; the decoder is stopped and released
            // before any output is drained.
            inputBuffers = decoder.getInputBuffers();

            final ByteBuffer inputBuffer = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    ? decoder.getInputBuffers()
                    : inputBuffers)[inputIndex];
            readSize = mediaExtractor.readSampleData(inputBuffer, 0);
            decoder.stop();
            decoder.release();
        } catch (IOException e) {
            // If creation fails, readSize stays 0, so the result below is true.
            Logger.postReleaseError(
                    String.format("could not instantiate decoder: %s", e.getMessage()),
                    e
            );
        }

        // The result is false only when exactly 8820 bytes were read: the 4410 8-bit samples
        // widened to 16-bit.
        final boolean brokenCodec = readSize != 8820;
        // A broken result is logged at info level so it shows in release builds.
        if (brokenCodec) {
            Logger.postReleaseInfo("This device seems to have broken MediaCodec " +
                    "that does not extend 8-bit sounds to 16-bit. " +
                    "Using workaround.");
        }

        return brokenCodec;
    }

    public final boolean needsWorkaround() {
        return needsWorkaround;
    }
}
