/*
 * Encodes raw YUV420 semi-planar frames to H.264 with an Android MediaCodec on a background
 * thread. setConfig stores the settings and starts a run, and onEvent checks each frame and queues
 * it. encodeLoop creates the codec and feeds queued frames into it. It splits each output buffer
 * at start codes into NAL units, sends SPS and PPS straight to the sink, and passes the rest to an
 * AccessUnitCollector that calls back onAccessUnit. Each input frame's timestamp waits in
 * timestampQueue and is paired in order with the next access unit.
 */
package jp.solveren.android.sdk.domain.encode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import jp.solveren.android.sdk.domain.capture.VideoFrame;
import jp.solveren.android.sdk.domain.event.Listener;
import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.nalunit.NalPictureType;
import jp.solveren.android.sdk.infrastructure.nalunit.NalUnit;

public class VideoEncoder implements AccessUnitCollector.AccessUnitListener, VideoEncoder2 {

    static final String debugPath = null;
    static final String TAG = VideoEncoder.class.getSimpleName();

    FileOutputStream debugOutput = null;

    /**
     * Timestamp of the last accepted frame, used to drop a frame that repeats it; because it
     * starts at 0, a first frame stamped 0 is dropped too.
     */
    long lastTimestamp = 0;

    /**
     * Volatile because stop and setConfig set it on caller threads while encodeLoop polls it on
     * the encoder thread; starting as true makes onEvent release frames before the first run.
     */
    volatile boolean stopped = true;
    /**
     * Filled by onEvent and drained by encodeLoop; every frame taken from it is released, whether
     * it was encoded or discarded at the start or end of a run.
     */
    private final ConcurrentLinkedQueue<VideoFrame> frameQueue;
    /**
     * Holds one entry per frame queued into the codec, in input order; onAccessUnit takes the
     * oldest entry for each access unit.
     */
    private final ConcurrentLinkedQueue<Long> timestampQueue;
    private Listener<AccessUnit> sink;
    private final VideoEncoderListener listener;
    private EncoderConfig config;

    /**
     * Taken by setConfig for the length of a run; a free permit tells stop that no run is active,
     * and a second setConfig blocks until the permit is released.
     */
    final java.util.concurrent.Semaphore lock = new java.util.concurrent.Semaphore(1);

    public VideoEncoder(final VideoEncoderListener listener) {
        this.listener = listener;
        this.frameQueue = new ConcurrentLinkedQueue<>();
        this.timestampQueue = new ConcurrentLinkedQueue<>();
    }

    /**
     * Returns each NAL unit without its start code. The offset is 3 or 4 depending on whether a
     * three-byte or four-byte start code was found.
     */
    private static List<ByteBuffer> splitNalUnits(final byte[] sample) {
        List<ByteBuffer> rs = new ArrayList<>();
        List<Integer> startCodeIndices = findStartCodes(sample);

        // Example: 00 00 00 01 67 AA 00 00 01 68 BB CC has start codes at 0 and 6. Byte 2 is 0, so
        // the first unit runs from 4 to 6, giving 67 AA; byte 8 is 1, so the second runs from 9 to
        // the end, giving 68 BB CC. With no start codes the result is empty.
        for (int i = 0; i < startCodeIndices.size(); i++) {
            int start = startCodeIndices.get(i) + (sample[startCodeIndices.get(i) + 2] == 1 ? 3 : 4);
            int end = (i == startCodeIndices.size() - 1) ? sample.length : startCodeIndices.get(i + 1);
            rs.add(ByteBuffer.wrap(Arrays.copyOfRange(sample, start, end)));
        }
        return rs;
    }

    /**
     * After a match it jumps 4 bytes even for the three-byte form, and the scan ends 4 bytes
     * before the array end, so a start code inside the final 4 bytes is not recorded.
     */
    private static List<Integer> findStartCodes(final byte[] data) {
        List<Integer> rs = new ArrayList<>();
        int index = 0;
        while (index < data.length - 4) {
            if ((data[index] == 0 && data[index + 1] == 0 && data[index + 2] == 1) // 0x000001
                    || data[index] == 0 && data[index + 1] == 0 && data[index + 2] == 0 && data[index + 3] == 1) { // 0x00000001
                rs.add(index);
                index += 4;
            } else {
                index++;
            }
        }

        return rs;
    }

    final void encodeWithDebugOutput() {
        if (debugPath != null) {
            try {
                debugOutput = new FileOutputStream(debugPath);
            } catch (FileNotFoundException e) {
                Logger.postReleaseError(e.getMessage(), e);
            }
        }
        encodeLoop();
        if (debugOutput != null) {
            try {
                debugOutput.close();
                debugOutput = null;
            } catch (IOException e) {
                Logger.postReleaseError(e.getMessage(), e);
            }
        }
    }

    /**
     * Expected size in bytes of a YUV420 frame, from the two config values that createEncoder uses
     * as width and height: a full luma plane plus half as much chroma, so 1280 × 720 gives 1280 *
     * 720 * 3 / 2 = 1382400.
     */
    private int frameSize() {
        return config.getBufferCapacity() * config.getBitrate() * 3 / 2;
    }

    /**
     * If no codec is an encoder that supports AVC and lists the YUV420 semi-planar format, it
     * reports onStopped and returns null, so encodeLoop must check the result.
     */
    private MediaCodec createEncoder() {
        Logger.d(TAG, "called createEncoder()");

        // 条件を満たす最初のエンコーダだけを選ぶ
        final List<MediaCodecInfo> mediaCodecInfoList = new ArrayList<>();
        for (int index = 0; index < MediaCodecList.getCodecCount() && mediaCodecInfoList.isEmpty(); index++) {
            final MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(index);
            if (!mediaCodecInfo.isEncoder()) {
                continue;
            }
            if (!Arrays.asList(mediaCodecInfo.getSupportedTypes()).contains(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                continue;
            }

            final MediaCodecInfo.CodecCapabilities capabilities = mediaCodecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
            for (int colorFormat : capabilities.colorFormats) {
                if (colorFormat != MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                    continue;
                }
                mediaCodecInfoList.add(mediaCodecInfo);
                Logger.d(TAG, String.format("Codec selected: %s", mediaCodecInfo.getName()));
                break;
            }
        }

        MediaCodecInfo mediaCodecInfo = null;
        if (!mediaCodecInfoList.isEmpty()) {
            mediaCodecInfo = mediaCodecInfoList.get(0);
        }
        if (mediaCodecInfo == null) {
            Logger.postReleaseError("No avc encoder found.");
            listener.onStopped();
            return null;
        }

        final MediaCodec encoder;
        try {
            encoder = MediaCodec.createByCodecName(mediaCodecInfo.getName());
        } catch (IOException e) {
            // createByCodecName declares IOException; sneakyThrow lets it propagate unchanged
            // without a throws clause on this method.
            throw sneakyThrow(e);
        }
        // Dimensions, bit rate, frame rate and key-frame interval are read from config each time a
        // codec is created, so setBitrate only affects the next run.
        final MediaFormat format = MediaFormat.createVideoFormat(
                MediaFormat.MIMETYPE_VIDEO_AVC,
                config.getBufferCapacity(), // width
                config.getBitrate()); // height
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.getQueuedCount());
        format.setInteger(MediaFormat.KEY_FRAME_RATE, config.getMaxPendingCount());
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.getFlushInterval());

        try {
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        } catch (Exception e) {
            Logger.postReleaseError("failed mMediaCodecInfo.getCapabilitiesForType()", e);
            listener.onStopped();
            return null;
        }

        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();
        Logger.d(TAG, "completed createEncoder()");
        return encoder;
    }

    // 検査例外をそのまま呼び出し元へ送出する
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // T is erased, so this cast does nothing at run time and the checked exception escapes as
        // it is; the RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    /**
     * Runs one encoding session on the calling thread until the flag is set. Frames queued before
     * the codec was ready are released, and their timestamps cleared, before any input is fed in.
     */
    final void encodeLoop() {
        final AccessUnitCollector collector = new AccessUnitCollector(this);
        final MediaCodec encoder = createEncoder();
        if (encoder == null) {
            Logger.d(TAG, "aborted mainProcess()");
            stopped = true;
            return;
        }
        ByteBuffer[] encoderInputBuffers = encoder.getInputBuffers();
        ByteBuffer[] encoderOutputBuffers = encoder.getOutputBuffers();

        while (!frameQueue.isEmpty()) {
            final VideoFrame frame = frameQueue.poll();
            if (frame != null) {
                frame.release();
            }
        }
        timestampQueue.clear();

        int remainingWaitCount = 0;

        while (!stopped) {
            if (!frameQueue.isEmpty()) {
                // Waits up to 100 ms (the argument is in microseconds) for an input slot; if none
                // frees up, the frame stays queued and output is still drained below.
                final int inIndex = encoder.dequeueInputBuffer(100000);
                if (inIndex >= 0) {
                    final VideoFrame frame = frameQueue.poll();
                    if (frame == null) {
                        Logger.postReleaseWarn("frame is null");
                    } else {
                        final ByteBuffer buffer = encoderInputBuffers[inIndex];
                        buffer.clear();
                        frame.copyTo(buffer);

                        // Frame timestamps are in milliseconds, while MediaCodec expects
                        // microseconds.
                        final long presentationTimeUs = frame.getTimestamp() * 1000;
                        encoder.queueInputBuffer(inIndex, 0, frame.getSize(), presentationTimeUs, 0);

                        timestampQueue.add(frame.getTimestamp());
                        frame.release();
                        encoderInputBuffers[inIndex].clear();
                    }
                }

                // Drains every ready output buffer, waiting up to 10 ms for each. The loop repeats
                // after a buffer, a format change or a buffer-array change, and ends on any other
                // negative status, such as no output being ready.
                while (true) {
                    int encoderStatus;
                    MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                    encoderStatus = encoder.dequeueOutputBuffer(bufferInfo, 10000);

                    if (encoderStatus >= 0) {
                        final ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];

                        if (bufferInfo.size > 0) {
                            final byte[] rawByteArray = new byte[bufferInfo.size];
                            encodedData.get(rawByteArray);
                            encodedData.clear();

                            if (debugOutput != null) {
                                try {
                                    debugOutput.write(rawByteArray, 0, rawByteArray.length);
                                } catch (IOException e) {
                                    Logger.postReleaseError(e.getMessage(), e);
                                }
                            }

                            for (ByteBuffer nalUnitBytes : splitNalUnits(rawByteArray)) {
                                final NalUnit nalUnit = new NalUnit(nalUnitBytes.array());

                                // Parameter sets skip the collector and go to the sink alone with
                                // timestamp 0, so they use no entry of timestampQueue.
                                if (nalUnit.getType().equals(NalPictureType.SPS) || nalUnit.getType().equals(NalPictureType.PPS)) {
                                    if (sink != null) {
                                        NalUnitFrame frame = new NalUnitFrame(nalUnit);
                                        sink.onEvent(frame);
                                    }
                                    continue;
                                }

                                collector.addNalUnit(nalUnit);
                            }
                        }

                        // Now release buffer, no need to process more
                        encoder.releaseOutputBuffer(encoderStatus, false);
                        encoderOutputBuffers[encoderStatus].clear();
                    }

                    if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        encoderOutputBuffers = encoder.getOutputBuffers();
                        continue;
                    } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED || encoderStatus >= 0) {
                        continue;
                    } else {
                        break;
                    }
                }
            } else {
                // Idle branch: sleeps one frame period, 1000 / frame rate ms (33 ms at 30 fps),
                // and logs once every frame rate × 5 iterations; the counter also advances on busy
                // iterations.
                if (remainingWaitCount % (config.getMaxPendingCount() * 5) == 0) {
                    Logger.d(TAG, "waiting for frame...");
                }
                try {
                    Thread.sleep(1000 / config.getMaxPendingCount());
                } catch (Exception e) {
                    Logger.postReleaseError(e.getMessage(), e);
                    listener.onStopped();
                    stopped = true;
                }
            }
            remainingWaitCount++;
        }

        Logger.d(TAG, "main loop broken");

        encoder.stop();
        encoder.release();

        Logger.d(TAG, "released encoder");

        while (!frameQueue.isEmpty()) {
            final VideoFrame frame = frameQueue.poll();
            if (frame != null) {
                frame.release();
            }
        }
    }

    @Override
    public final void stop() {
        Logger.d(TAG, "called stop()");
        if (stopped || lock.availablePermits() > 0) {
            Logger.d(TAG, "already stopped");
            return;
        }
        stopped = true;
        Logger.d(TAG, "set stop flag");
    }

    @Override
    public final void setBitrate(final int bitrate) {
        config.setQueuedCount(bitrate);
    }

    @Override
    public final void onAccessUnit(final List<NalUnit> nalUnits) {
        final Long timestamp = timestampQueue.poll();
        if (timestamp != null && sink != null) {
            AccessUnit accessUnit = new NalUnitFrame(nalUnits, timestamp);
            sink.onEvent(accessUnit);
            final long currentTimestamp = System.currentTimeMillis();
            final long timestampDelay = currentTimestamp - timestamp;
            if (timestampDelay >= 1000) {
                Logger.d(TAG, String.format("video encode is too slow. timestamp:%d, currentTimestamp:%d, delay:%d", timestamp, currentTimestamp, timestampDelay));
            }
        }
    }

    @Override
    public final void onEvent(final VideoFrame frame) {
        if (frame.getSize() <= 0) {
            Logger.postReleaseError("empty input");
            frame.release();
            listener.onStopped();
        } else if (frame.getSize() != frameSize()) {
            Logger.postReleaseError(
                    String.format("invalid sized input: expected: %d, indeed: %d", frameSize(), frame.getSize()));
            frame.release();
            listener.onStopped();
        } else if (stopped) {
            frame.release();
            Logger.d(TAG, String.format("stopped"));
        } else if (frame.getTimestamp() == lastTimestamp) {
            frame.release();
            Logger.d(TAG, String.format("VideoFrame disposed. duplicate timestamp:%d", lastTimestamp));
        } else {
            frameQueue.add(frame);
            lastTimestamp = frame.getTimestamp();
        }
    }

    @Override
    public final void addListener(final Listener<AccessUnit> sink) {
        this.sink = sink;
    }

    @Override
    public final void setConfig(final EncoderConfig encoderConfig) {
        this.config = encoderConfig;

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
        new Thread(new SemaphoreReleaser(this)).start();
        Logger.d(TAG, "completed start()");
    }

    public interface VideoEncoderListener {
        void onStopped();
    }
}
