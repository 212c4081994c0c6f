package jp.solveren.android.sdk.infrastructure.nalunit;

public final class NalUnit {

    private final NalRefPriority priority;

    private final NalPictureType type;

    private final byte[] data;

    /**
     * Data must hold at least one byte. The array is kept as given, not copied.
     */
    public NalUnit(byte[] data) {
        // the first byte is the NAL header: bits 5-6 hold the reference priority, bits 0-4 the unit type
        priority = NalRefPriority.fromValue((data[0] & 0x60) >> 5);
        // For example, header byte 0x65 yields priority 3 (USE_PRIORITY3) and type 5 (IDR_PIC).
        type = NalPictureType.fromValue(data[0] & 0x1F);
        this.data = data;
    }

    public final NalRefPriority getPriority() {
        return this.priority;
    }

    public final NalPictureType getType() {
        return this.type;
    }

    public final byte[] getData() {
        return this.data;
    }
}
