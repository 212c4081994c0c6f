/*
 * Feeds AvcFrameBuilder an SPS, a PPS and slice NAL units and compares its output byte for byte.
 * Both builders return null until SPS and PPS have both been set.
 */
package jp.solveren.android.sdk.domain.publisher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import jp.solveren.android.sdk.infrastructure.nalunit.NalUnit;

/**
 * The AVC payloads sent over RTMP: the decoder configuration record, and frames with 4-byte NAL
 * lengths, the key frames led by SPS and PPS; nothing is built before both are known.
 */
public class AvcPayloadTest {
    /**
     * NAL types sit in each first header byte's low five bits: 7 for SPS, 8 for PPS and 5 for the
     * IDR slice.
     */
    private static final byte[] SPS = {0x67, 0x42, (byte) 0xC0, 0x1F, 0x11};
    private static final byte[] PPS = {0x68, (byte) 0xCE};
    private static final byte[] IDR = {0x65, (byte) 0x88, 0x01};

    @Test
    public void framesWaitForParameterSetsAndKeyFramesRepeatThem() {
        AvcFrameBuilder builder = new AvcFrameBuilder();
        builder.setSps(SPS);
        assertNull(builder.buildDecoderConfig());
        assertNull(builder.buildFrame(Collections.singletonList(new NalUnit(IDR)), true));
        builder.setPps(PPS);

        // Expected record: version 1, SPS bytes 1 to 3, 0xFF for 4-byte lengths, 0xE1 for one SPS
        // with 2-byte length 5, then one PPS with length 2.
        assertArrayEquals(new byte[] {1, 0x42, (byte) 0xC0, 0x1F, (byte) 0xFF, (byte) 0xE1, 0, 5,
                0x67, 0x42, (byte) 0xC0, 0x1F, 0x11, 1, 0, 2, 0x68, (byte) 0xCE}, builder.buildDecoderConfig());
        // A key frame repeats SPS (5), PPS (2) and the IDR (3), each behind a 4-byte big-endian
        // length.
        assertArrayEquals(new byte[] {0, 0, 0, 5, 0x67, 0x42, (byte) 0xC0, 0x1F, 0x11, 0, 0, 0, 2, 0x68,
                (byte) 0xCE, 0, 0, 0, 3, 0x65, (byte) 0x88, 0x01},
                builder.buildFrame(Collections.singletonList(new NalUnit(IDR)), true));
        byte[] slice = {0x41, (byte) 0x9A};
        // A non-key frame carries only its own slices, with no parameter sets.
        assertArrayEquals(new byte[] {0, 0, 0, 2, 0x41, (byte) 0x9A, 0, 0, 0, 2, 0x41, (byte) 0x9A},
                builder.buildFrame(Arrays.asList(new NalUnit(slice), new NalUnit(slice)), false));
    }
}
