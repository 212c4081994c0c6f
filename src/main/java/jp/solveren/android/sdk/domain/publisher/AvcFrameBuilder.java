/*
 * Turns H.264 NAL units into length-prefixed payloads for RTMP. The stored SPS and PPS feed the
 * decoder configuration record, and each access unit becomes one frame body. Until both SPS and
 * PPS are set, both builders return null.
 */
package jp.solveren.android.sdk.domain.publisher;

import java.nio.ByteBuffer;
import java.util.List;

import jp.solveren.android.sdk.infrastructure.ByteUtil;
import jp.solveren.android.sdk.infrastructure.nalunit.NalUnit;

public final class AvcFrameBuilder {
    /**
     * Each unit gets a 4-byte length ahead of its data, so units of 10 and 20 bytes give 4+10+4+20
     * = 38 bytes. An empty list gives an empty array.
     */
    private static byte[] joinNalUnits(final List<NalUnit> nalUnits) {
        int length = 0;
        for (final NalUnit nalUnit : nalUnits) {
            length += 4 + nalUnit.getData().length;
        }

        final ByteBuffer buffer = ByteBuffer.allocate(length);
        for (final NalUnit nalUnit : nalUnits) {
            buffer.put(ByteUtil.toInt32Bytes(nalUnit.getData().length));
            buffer.put(nalUnit.getData());
        }
        return buffer.array();
    }

    private byte[] spsBytes;
    private byte[] ppsBytes;

    public void setSps(final byte[] bytes) {
        this.spsBytes = bytes;
    }

    public void setPps(final byte[] bytes) {
        this.ppsBytes = bytes;
    }

    public byte[] buildDecoderConfig() {

        if (this.spsBytes == null || this.ppsBytes == null) {
            return null;
        }

        // Byte 0 of the SPS is its NAL header, so bytes 1 to 3 supply profile, compatibility and
        // level; the SPS needs at least 4 bytes.
        final AvcDecoderConfigRecord decoderConfigRecord = new AvcDecoderConfigRecord(
                spsBytes[1] & 0xff,
                spsBytes[2] & 0xff,
                spsBytes[3] & 0xff,
                this.spsBytes,
                this.ppsBytes);

        return decoderConfigRecord.toBytes();
    }

    public byte[] buildFrame(final List<NalUnit> nalUnits, final boolean idrPicture) {
        if (this.spsBytes == null || this.ppsBytes == null) {
            return null;
        }

        // Key frames carry SPS and PPS in front of the body: a 12-byte SPS, a 4-byte PPS and a
        // 38-byte body give 4+12+4+4+38 = 62 bytes.
        if (idrPicture) {
            final byte[] body = joinNalUnits(nalUnits);
            final ByteBuffer buffer = ByteBuffer.allocate(
                    4 + this.spsBytes.length + 4 + this.ppsBytes.length + body.length);
            buffer.put(ByteUtil.toInt32Bytes(this.spsBytes.length));
            buffer.put(this.spsBytes);
            buffer.put(ByteUtil.toInt32Bytes(this.ppsBytes.length));
            buffer.put(this.ppsBytes);
            buffer.put(body);
            return buffer.array();
        } else {
            return joinNalUnits(nalUnits);
        }
    }
}
