/*
 * Runs the publishing path end to end. A program from the video service stub supplies the RTMP URL
 * and stream id, RtmpLivePublisher connects to the ingest stub, and VideoEncoder and AacEncoder
 * send their output through the publisher's callbacks. A shared PublishListener turns connect,
 * error and stop into one-count latches that the tests await for up to 30 s. encoderStopped counts
 * the encoders' stop callback. Frame stands in for captured pictures and records whether the
 * encoder read or freed each one.
 */
package jp.solveren.android.sdk.domain.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.api.model.ProgramApiClient;
import jp.solveren.android.sdk.api.model.StreamInfo;
import jp.solveren.android.sdk.domain.DomainProvider;
import jp.solveren.android.sdk.domain.capture.VideoFrame;
import jp.solveren.android.sdk.domain.capture.VolumeControl;
import jp.solveren.android.sdk.domain.encode.AacEncoder;
import jp.solveren.android.sdk.domain.encode.EncoderConfig;
import jp.solveren.android.sdk.domain.encode.VideoEncoder;
import jp.solveren.android.sdk.domain.publisher.exception.LivePublishConnectionException;
import jp.solveren.android.sdk.domain.publisher.exception.StreamException;
import jp.solveren.android.sdk.publish.TestEnvironment;
import stubs.IngestStub;
import stubs.MediaCodecStub;
import stubs.VideoServiceStub;

/**
 * Under J8: captured frames and mixed sound go through the AVC and AAC encoders and the RTMP publisher
 * to the ingest; then the connection and encoder error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {
    /**
     * Frames are 512 wide, so an NV12 picture is 512 * 288 * 3 / 2 = 221184 bytes.
     */
    private static final int HEIGHT = 288;

    private final CountDownLatch connected = new CountDownLatch(1);
    private final CountDownLatch failed = new CountDownLatch(1);
    private final CountDownLatch stopped = new CountDownLatch(1);
    private final LivePublisher.PublishListener listener = new LivePublisher.PublishListener() {
        @Override
        public void onConnected() {
            connected.countDown();
        }

        @Override
        public void onError(LivePublishConnectionException e) {
            failed.countDown();
        }

        @Override
        public void onStatusChanged(LivePublisher.PublishStatus status) {
        }

        @Override
        public void onStreamError(StreamException e) {
        }

        @Override
        public void onStopped() {
            stopped.countDown();
        }
    };
    /**
     * Shared by both encoders; it staying at 1 shows that neither stopped on its own.
     */
    private final CountDownLatch encoderStopped = new CountDownLatch(1);

    /** A 512 x HEIGHT NV12 picture whose bytes change with its timestamp; it tells when it is read or freed. */
    private static final class Frame implements VideoFrame {
        private final long timestamp;
        private final int size;
        volatile boolean copied;
        volatile boolean released;

        Frame(long timestamp, int size) {
            this.timestamp = timestamp;
            this.size = size;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public void copyTo(ByteBuffer buf) {
            byte[] picture = new byte[size];
            // Fills the picture with the timestamp's low 8 bits, so consecutive frames differ.
            java.util.Arrays.fill(picture, (byte) timestamp);
            buf.put(picture);
            // Set only after the bytes are written, so seeing it means the encoder read the whole
            // picture.
            copied = true;
        }

        @Override
        public int getSize() {
            return size;
        }

        @Override
        public void release() {
            released = true;
        }
    }

    /** The stream of a program on air for a new account, as the SDK fetches it. */
    private static StreamInfo stream() throws Exception {
        // A nanoTime-based mail gives each call a new account, signed in, and the first entry
        // stream of a new program.
        DomainProvider env = TestEnvironment.create();
        String mail = "ingest" + System.nanoTime() + "@example.jp";
        VideoServiceStub.addAccount(mail, "pass", false);
        TestEnvironment.signIn(env, mail, "pass");
        return new ProgramApiClient(new ApiHttpClient(), env)
                .getEntrypointStreams(VideoServiceStub.addChannelProgram(mail, "Stage")).get(0);
    }

    /**
     * Polls every 50 ms for up to 30 s, then asserts once more, so a timeout fails the test.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void framesAndSoundReachTheIngestConfigFirstKeyFrameFirst() throws Exception {
        // Installing the codec stub is what lets the encoders run; without it the video encoder
        // stops, as a later test shows.
        MediaCodecStub.install();
        StreamInfo stream = stream();
        RtmpLivePublisher publisher = new RtmpLivePublisher();
        publisher.start(stream.getUrl(), stream.getStreamId(), 800000, listener);
        assertTrue(connected.await(30, TimeUnit.SECONDS));
        // The ingest stub counts frames across tests, so progress is measured from this baseline.
        long before = IngestStub.framesReceived();

        VideoEncoder video = new VideoEncoder(encoderStopped::countDown);
        video.addListener(publisher.createVideoFrameCallback());
        video.setConfig(new EncoderConfig(HEIGHT, 400000));
        AacEncoder audio = new AacEncoder(64000, encoderStopped::countDown);
        audio.addListener(publisher.createAudioFrameCallback());
        new VolumeControl().addListener(audio);
        audio.start();

        // the game's frames, 50 ms apart, each handed on once the encoder has freed the one before
        long timestamp = System.currentTimeMillis();
        long end = timestamp + 30000;
        // Loops until message types 3 and 5 have arrived and at least 3 new frames have reached
        // the ingest; each frame is sent only after the previous one was released.
        while (!(IngestStub.sessionTypes().contains(3) && IngestStub.sessionTypes().contains(5)
                && IngestStub.framesReceived() - before >= 3)) {
            assertTrue(System.currentTimeMillis() < end);
            // Timestamps rise by 50 each pass; a repeated one would be dropped, as the last test
            // shows.
            Frame frame = new Frame(timestamp += 50, 512 * HEIGHT * 3 / 2);
            video.onEvent(frame);
            await(() -> frame.released);
        }
        video.stop();
        audio.stop();
        publisher.stop();
        assertTrue(stopped.await(30, TimeUnit.SECONDS));

        List<Integer> types = IngestStub.sessionTypes();
        // The first message has type 0; types 1 to 5 all arrive, with 1 before 2, 2 before 3, and
        // 4 before 5.
        assertEquals(0, (int) types.get(0));
        for (int type = 1; type <= 5; type++) {
            assertTrue("message type " + type + " reached the ingest", types.contains(type));
        }
        assertTrue(types.indexOf(1) < types.indexOf(2));
        assertTrue(types.indexOf(2) < types.indexOf(3));
        assertTrue(types.indexOf(4) < types.indexOf(5));
        // Calling stop() on the encoders does not fire their stop callback.
        assertEquals(1, encoderStopped.getCount());
    }

    @Test
    public void refusedConnectionReportsErrorAndFreesThePublisher() throws Exception {
        StreamInfo stream = stream();
        int closed;
        // Binds a free port and closes it at once, so nothing is listening there and the
        // connection is refused.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closed = free.getLocalPort();
        }
        RtmpLivePublisher publisher = new RtmpLivePublisher();
        publisher.start("rtmp://127.0.0.1:" + closed + "/live/lv1", "ticket", 800000, listener);
        assertTrue(failed.await(30, TimeUnit.SECONDS));
        // The connected latch is still at 1, so the refused attempt never reported a connection.
        assertEquals(1, connected.getCount());

        // the watcher released its permit, so the next start connects
        publisher.start(stream.getUrl(), stream.getStreamId(), 800000, listener);
        assertTrue(connected.await(30, TimeUnit.SECONDS));
        publisher.stop();
        assertTrue(stopped.await(30, TimeUnit.SECONDS));
    }

    @Test
    public void videoEncoderStopsWithoutAvcEncoder() throws Exception {
        VideoEncoder video = new VideoEncoder(encoderStopped::countDown);
        video.setConfig(new EncoderConfig(HEIGHT, 400000));
        // With no codec stub installed, setConfig alone leads the encoder to its stop callback.
        assertTrue(encoderStopped.await(30, TimeUnit.SECONDS));
    }

    @Test
    public void videoEncoderStopsOnWrongSizedFrameAndDropsRepeatedTimestamp() throws Exception {
        MediaCodecStub.install();
        VideoEncoder video = new VideoEncoder(encoderStopped::countDown);
        video.setConfig(new EncoderConfig(HEIGHT, 400000));
        // frames with new timestamps go to the encoder once it runs
        long timestamp = 1000;
        Frame encoded;
        // Frames with timestamps 1001, 1002 and so on are sent until one is actually read; each is
        // awaited until released, and the loop fails past 1100.
        do {
            assertTrue(timestamp < 1100);
            encoded = new Frame(++timestamp, 512 * HEIGHT * 3 / 2);
            video.onEvent(encoded);
            Frame sent = encoded;
            await(() -> sent.released);
        } while (!encoded.copied);
        // a repeated timestamp is freed at once and never read
        Frame repeated = new Frame(timestamp, 512 * HEIGHT * 3 / 2);
        video.onEvent(repeated);
        assertTrue(repeated.released && !repeated.copied);
        assertEquals(1, encoderStopped.getCount());
        // A 512 * 100-byte frame is far short of 221184; the stop callback has already fired by
        // the time onEvent returns.
        video.onEvent(new Frame(2000, 512 * 100));
        assertFalse(encoderStopped.getCount() == 1);
        video.stop();
    }
}
