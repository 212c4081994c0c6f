/*
 * Pushes numbered bytes into AudioBuffer and records each state it reports, to check refusal,
 * waking and order. As the traces show, the first constructor argument bounds the space and the
 * second is the threshold. Once the buffer holds more than the threshold, pushes return 0 until a
 * drain takes it back below, which reports NOT_FULL. Drained bytes come out oldest first, which
 * the numbered values make visible.
 */
package jp.solveren.android.sdk.infrastructure.audio;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The buffer between a decoder or microphone and the mixer: it refuses data while over its
 * threshold, wakes the writer once drained below it, and hands out data in order.
 */
public class AudioBufferTest {

    private final List<Integer> states = new ArrayList<>();
    private final AudioBuffer buffer = new AudioBuffer(100, 50, states::add);

    /**
     * Byte i holds from + i, so a drained byte reveals its place in the stream; for example,
     * bytes(40, 20) holds 40 to 59.
     */
    private static ByteBuffer bytes(int from, int count) {
        ByteBuffer b = ByteBuffer.allocate(count);
        for (int i = 0; i < count; i++) {
            b.put((byte) (from + i));
        }
        b.flip();
        return b;
    }

    @Test
    public void overThresholdRefusesUntilDrainedBelowIt() {
        // 40 then 20 bytes are both taken; 60 is over the threshold of 50, so FULL is reported and
        // the next 10 bytes are refused with 0.
        assertEquals(40, buffer.push(bytes(0, 40), false));
        assertEquals(20, buffer.push(bytes(40, 20), false));
        assertEquals(AudioBuffer.State.FULL, (int) states.get(states.size() - 1));
        assertEquals(0, buffer.push(bytes(60, 10), false));

        byte[] first = new byte[15];
        // Draining 15 leaves 45, under 50, so NOT_FULL is reported; first[14] being 14 shows the
        // oldest bytes came first.
        assertEquals(15, buffer.drain(15, (b, pos, size, max) -> {
            b.position(pos);
            b.get(first, 0, size);
        }));
        assertEquals(14, first[14]);
        assertEquals(AudioBuffer.State.NOT_FULL, (int) states.get(states.size() - 1));
        assertEquals(45, buffer.available());
        assertEquals(30, buffer.push(bytes(60, 30), false));

        int[] got = new int[2];
        // 45 + 30 = 75 bytes come out in one callback, starting at byte 15, the first one not yet
        // drained.
        assertEquals(75, buffer.drain(200, (b, pos, size, max) -> {
            got[0] = size;
            got[1] = b.get(pos);
        }));
        assertEquals(75, got[0]);
        assertEquals(15, got[1]);
    }

    @Test
    public void fullDrainAfterAPushRefusedForSpaceHandsOverAllQueuedData() {
        // 70 is under the threshold of 80, but 40 more would exceed 100, so that push is refused;
        // a full drain still hands over all 70 queued bytes.
        AudioBuffer roomy = new AudioBuffer(100, 80, states::add);
        assertEquals(70, roomy.push(bytes(0, 70), false));
        assertEquals(0, roomy.push(bytes(70, 40), false));
        assertEquals(70, roomy.drain((b, pos, size, max) -> { }));
    }
}
