/*
 * Maps the type code from a NAL header to a named kind; fromValue scans the constants and returns
 * UNSPECIFIED for any code with no match, e.g. 9 or 12.
 */
package jp.solveren.android.sdk.infrastructure.nalunit;

public enum NalPictureType {
    UNSPECIFIED(0),
    NONIDR_PIC(1),
    IDR_PIC(5),
    SEI(6),
    SPS(7),
    PPS(8);

    private final int value;

    NalPictureType(final int value) {
        this.value = value;
    }

    public static NalPictureType fromValue(final int value) {
        NalPictureType nalType = NalPictureType.UNSPECIFIED;

        for (NalPictureType item : NalPictureType.values()) {
            if (item.value == value) {
                nalType = item;
                break;
            }
        }

        return nalType;
    }

}
