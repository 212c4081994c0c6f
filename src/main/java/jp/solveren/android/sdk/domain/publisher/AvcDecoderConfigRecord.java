/*
 * Builds the AVC decoder configuration record sent ahead of video frames, with exactly one SPS and
 * one PPS plus the profile, compatibility and level values passed in.
 */
package jp.solveren.android.sdk.domain.publisher;

import java.nio.ByteBuffer;

import jp.solveren.android.sdk.infrastructure.ByteUtil;

public final class AvcDecoderConfigRecord {
    private final int configurationVersion;
    private final int profileIndication;
    private final int profileCompatibility;
    private final int levelIndication;
    private final int lengthSizeMinusOne;
    private final int numOfSps;
    private final int numOfPps;
    private final byte[] spsBytes;
    private final byte[] ppsBytes;

    public AvcDecoderConfigRecord(final int profileIndication,
            final int profileCompatibility, final int levelIndication, final byte[] spsBytes,
            final byte[] ppsBytes) {
        this.configurationVersion = 1;
        this.profileIndication = profileIndication;
        this.profileCompatibility = profileCompatibility;
        this.levelIndication = levelIndication;
        // 3 declares 4-byte NAL length fields, which matches the 4-byte prefixes written by
        // AvcFrameBuilder.
        this.lengthSizeMinusOne = 3;
        this.numOfSps = 1;
        this.numOfPps = 1;
        this.spsBytes = spsBytes;
        this.ppsBytes = ppsBytes;
    }

    public final byte[] toBytes() {
        // The buffer holds six single bytes, a 2-byte SPS length, the SPS, one PPS count byte, a
        // 2-byte PPS length and the PPS. That is 11 bytes plus both payloads, so a 12-byte SPS and
        // a 4-byte PPS give 27. toInt16Bytes must yield exactly 2 bytes for this size to fit.
        ByteBuffer buffer = ByteBuffer.allocate(
                1 + 1 + 1 + 1 + 1 + 1
                        + 2 + spsBytes.length
                        + 1
                        + 2 + ppsBytes.length);
        buffer.put((byte) configurationVersion);
        buffer.put((byte) profileIndication);
        buffer.put((byte) profileCompatibility);
        buffer.put((byte) levelIndication);
        buffer.put((byte) ((byte) lengthSizeMinusOne | 0xFC));
        buffer.put((byte) ((byte) numOfSps | 0xE0));
        buffer.put(ByteUtil.toInt16Bytes(spsBytes.length));
        buffer.put(spsBytes);
        buffer.put((byte) numOfPps);
        buffer.put(ByteUtil.toInt16Bytes(ppsBytes.length));
        buffer.put(ppsBytes);
        return buffer.array();
    }
}
