/*
 * Sends a game's audio sources through AudioSystem's mixer under Robolectric shadows and reads the
 * mixed output back as 16-bit interleaved stereo. Sound data are registered on the shadow
 * extractor as raw PCM, and a decoder that copies input to output passes them to the mixer
 * unchanged. The mixer receiver turns each block into shorts on a queue, which the test thread
 * polls until a block matches the expected frame. Each test starts one source, such as the sound
 * pool, media player, microphone recorder or listener client, and releases it in finally.
 */
package jp.solveren.android.sdk.infrastructure.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.MediaFormat;
import android.net.Uri;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import jp.solveren.android.sdk.NicoNicoMediaPlayer;
import jp.solveren.android.sdk.NicoNicoSoundPool;
import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.bindings.android.NicoAudioRecorder;
import jp.solveren.android.sdk.bindings.unity.AudioListenerClient;

/**
 * J15: a game's sounds, music, a Unity game's listener audio and the microphone go through the
 * SDK's mixer into the broadcast mix, which the SDK hands to the audio encoder as 44.1 kHz stereo
 * PCM blocks.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSoundTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled on the mixer's delivery thread and polled by the test thread; the blocking queue
     * carries blocks safely between the two.
     */
    private final BlockingQueue<short[]> blocks = new LinkedBlockingQueue<>();

    @Before
    public void routeSoundsToMixer() {
        // raw PCM "decodes" to itself
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_RAW,
                new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        // the device's extractor widens the SDK's 8-bit sample to 16-bit: no workaround
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(context, Uri.parse("android.resource://"
                        + context.getPackageName() + "/" + R.raw.niconico_sdk_prefix_auido_8bit_sample)),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 44100, 1), new byte[8820]);
        // The expected levels assume unit application volume, so a mixed sample equals the source
        // sample times its play volume.
        AudioSystem.setApplicationVolume(1f);
        // The mixer is switched on before the receiver is attached, and the receiver then gets
        // every block it produces.
        AudioSystem.switchMixer(context);
        AudioSystem.setAudioMixerReceiver(buffer -> {
            // Each block is copied out and read as native-order shorts, alternating left and
            // right; a trailing odd byte would be dropped by the halving.
            byte[] bytes = new byte[buffer.getSize()];
            buffer.copyTo(bytes);
            short[] pcm = new short[bytes.length / 2];
            ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder()).asShortBuffer().get(pcm);
            blocks.add(pcm);
        });
    }

    @After
    public void stopListening() {
        // Detaching the receiver stops the mixer from feeding this test's queue after the test
        // ends.
        AudioSystem.setAudioMixerReceiver(null);
    }

    /**
     * Each frame is two 16-bit channels, so 4 bytes; the duration is in microseconds, so 4410
     * frames give 100000 µs, a tenth of a second.
     */
    private static void addSound(DataSource source, short left, short right, int frames) {
        ByteBuffer pcm = ByteBuffer.allocate(frames * 4).order(ByteOrder.nativeOrder());
        for (int i = 0; i < frames; i++) {
            pcm.putShort(left).putShort(right);
        }
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 44100, 2);
        format.setLong(MediaFormat.KEY_DURATION, frames * 1000000L / 44100);
        ShadowMediaExtractor.addTrack(source, format, pcm.array());
    }

    /** Waits up to 30 s for a mixed block that has the frame (left, right) in it, or that all match. */
    private boolean mixed(Predicate<short[]> match) throws InterruptedException {
        // Without a feed, blocks come only from sources already playing.
        return mixed(match, () -> { });
    }

    /** The same, while the game keeps feeding its sound before each block. */
    private boolean mixed(Predicate<short[]> match, Runnable feed) throws InterruptedException {
        // Each poll waits up to 100 ms, so the loop does not spin while no block is ready; the
        // feed runs before every poll, including after a block that did not match.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            feed.run();
            short[] block = blocks.poll(100, TimeUnit.MILLISECONDS);
            if (block != null && match.test(block)) {
                return true;
            }
        }
        return false;
    }

    private static Predicate<short[]> frame(int left, int right) {
        return block -> {
            // Steps by two so i is a left sample and i + 1 its right one; the bound skips an
            // unpaired last sample.
            for (int i = 0; i + 1 < block.length; i += 2) {
                if (block[i] == left && block[i + 1] == right) {
                    return true;
                }
            }
            return false;
        };
    }

    /** A frame with each channel on its side at the same level: the left positive, the right negative. */
    private static final Predicate<short[]> UNITY_SIDES = block -> {
        for (int i = 0; i + 1 < block.length; i += 2) {
            // Left and right must have opposite signs and sum to within 1, which allows for
            // rounding of the ±0.25 float input into shorts.
            if (block[i] > 0 && block[i + 1] < 0 && Math.abs(block[i] + block[i + 1]) <= 1) {
                return true;
            }
        }
        return false;
    };

    private static final Predicate<short[]> SILENT = block -> {
        // A block with no samples counts as silent, since the loop never runs.
        for (short s : block) {
            if (s != 0) {
                return false;
            }
        }
        return true;
    };

    private int load(NicoNicoSoundPool pool, String path) throws InterruptedException {
        CountDownLatch loaded = new CountDownLatch(1);
        // Starts at -2 so that a listener that never ran cannot pass the check for 0.
        int[] status = {-2};
        // The listener is set before load, so a load that completes at once still releases the
        // latch.
        pool.setOnLoadCompleteListener((p, id, s) -> {
            status[0] = s;
            loaded.countDown();
        });
        int id = pool.load(path);
        assertTrue(loaded.await(30, TimeUnit.SECONDS));
        assertEquals(0, status[0]);
        return id;
    }

    /** J15: a sound the game plays through the SDK's sound pool goes out in the mix at its volume. */
    @Test
    public void soundPoolSampleReachesTheMixAtItsVolume() throws Exception {
        addSound(DataSource.toDataSource("/sounds/coin.wav"), (short) 1000, (short) 1000, 4410);
        NicoNicoSoundPool pool = new NicoNicoSoundPool(context, 4);
        try {
            int sound = load(pool, "/sounds/coin.wav");
            // Volumes 0.5 and 0.25 scale the 1000 samples to 500 left and 250 right, the frame
            // waited for below; a 0 from play would mean the pool refused the sound.
            assertNotEquals(0, pool.play(sound, 0.5f, 0.25f, 1, 0, 1f));
            assertTrue(mixed(frame(500, 250)));
        } finally {
            pool.release();
        }
    }

    /** A sound that decodes to more than its stated duration, as with encoder padding, keeps its start. */
    @Test
    public void soundDecodingPastItsStatedDurationKeepsItsStart() throws Exception {
        // 4096 frames, with the first 2048 at 800 and the rest at 400, while the stated duration
        // covers only 2048 frames, about 46 ms.
        ByteBuffer pcm = ByteBuffer.allocate(4096 * 4).order(ByteOrder.nativeOrder());
        for (int i = 0; i < 4096; i++) {
            short level = (short) (i < 2048 ? 800 : 400);
            pcm.putShort(level).putShort(level);
        }
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 44100, 2);
        format.setLong(MediaFormat.KEY_DURATION, 2048 * 1000000L / 44100);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("/sounds/padded.wav"), format, pcm.array());
        NicoNicoSoundPool pool = new NicoNicoSoundPool(context, 4);
        try {
            assertNotEquals(0, pool.play(load(pool, "/sounds/padded.wav"), 1f, 1f, 1, 0, 1f));
            // Finding 800 shows the start of the sound was played, not cut off in favour of the
            // decoded tail.
            assertTrue(mixed(frame(800, 800)));
        } finally {
            pool.release();
        }
    }

    @Test
    public void mediaPlayerFilePlaysThroughTheMixAndCompletes() throws Exception {
        // The temporary file only supplies a real path; the descriptor transform maps any
        // descriptor to the key "bgm", so the extractor serves the track registered below.
        File file = File.createTempFile("bgm", ".wav");
        file.deleteOnExit();
        DataSource.setFileDescriptorTransform((fd, offset) -> "bgm");
        // 8820 frames, 0.2 s, with opposite signs so the two channels cannot be confused.
        addSound(DataSource.toDataSource("bgm"), (short) 1200, (short) -1200, 8820);
        NicoNicoMediaPlayer player = new NicoNicoMediaPlayer(context);
        player.setDataSource(file.getAbsolutePath());
        try {
            player.prepare();
            player.start();

            assertTrue(mixed(frame(1200, -1200)));
            long end = System.currentTimeMillis() + 30000;
            // The track lasts 0.2 s, so playback should end well before the 30 s limit; checking
            // every 20 ms catches the end promptly.
            while (player.isPlaying() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertFalse(player.isPlaying());
        } finally {
            player.release();
        }
    }

    @Test
    public void microphoneJoinsTheMixAtItsGain() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offset, int size, boolean isBlocking) {
                // Every sample the shadow recorder reads is 3000, and the full size requested is
                // reported as read.
                ByteBuffer out = ByteBuffer.wrap(audioData, offset, size).order(ByteOrder.nativeOrder());
                while (out.remaining() >= 2) {
                    out.putShort((short) 3000);
                }
                return size;
            }
        });
        assertTrue(AudioSystem.isMicrophoneSupported(context));
        NicoAudioRecorder recorder = AudioSystem.createNicoAudioRecorder(context);
        // A gain of 0.5 turns 3000 into the 1500 expected on both channels of the mix.
        recorder.setGain(0.5f);
        recorder.start();
        try {
            assertTrue(mixed(frame(1500, 1500)));
        } finally {
            recorder.release();
        }
    }

    @Test
    public void unityListenerAudioJoinsTheMix() throws Exception {
        AudioListenerClient client = AudioSystem.createAudioListenerClient();
        // The listener client is set up for 44100 Hz stereo, the mix's own format.
        client.setup(44100, 2);
        float[] left = new float[2048];
        float[] right = new float[2048];
        Arrays.fill(left, 0.25f);
        Arrays.fill(right, -0.25f);
        try {
            // Unity hands over its listener's data on every audio frame: it is mixed at full
            // volume, each channel on its side
            assertTrue(mixed(UNITY_SIDES, () -> client.onUpdateAudioData(left, right)));
        } finally {
            client.terminate();
        }
    }

    @Test
    public void pausedStreamLeavesTheMixUntilResumed() throws Exception {
        addSound(DataSource.toDataSource("/sounds/engine.wav"), (short) 700, (short) 700, 4410);
        NicoNicoSoundPool pool = new NicoNicoSoundPool(context, 4);
        try {
            int sound = load(pool, "/sounds/engine.wav");
            // A loop of -1 keeps the stream playing for the whole test, so silence after pause
            // comes from the pause and not from the sound ending.
            int stream = pool.play(sound, 1f, 1f, 1, -1, 1f);
            assertTrue(mixed(frame(700, 700)));
            pool.pause(stream);
            // The stream is the only source, so a block of all zeros shows it left the mix.
            assertTrue(mixed(SILENT));
            pool.resume(stream);
            assertTrue(mixed(frame(700, 700)));
        } finally {
            pool.release();
        }
    }

    @Test
    public void fullPoolEvictsLowerPriorityAndRefusesLower() throws Exception {
        // 44100 frames, one second, with a single stream slot in the pool.
        addSound(DataSource.toDataSource("/sounds/jingle.wav"), (short) 100, (short) 100, 44100);
        NicoNicoSoundPool pool = new NicoNicoSoundPool(context, 1);
        try {
            int sound = load(pool, "/sounds/jingle.wav");
            assertNotEquals(0, pool.play(sound, 1f, 1f, 5, -1, 1f));
            // The lone slot holds the priority-5 looping stream, so a request at priority 1 is
            // refused with 0.
            assertEquals(0, pool.play(sound, 1f, 1f, 1, -1, 1f));
            // A request at priority 9 outranks the stream in the slot and is granted a stream.
            assertNotEquals(0, pool.play(sound, 1f, 1f, 9, -1, 1f));
        } finally {
            pool.release();
        }
    }
}
