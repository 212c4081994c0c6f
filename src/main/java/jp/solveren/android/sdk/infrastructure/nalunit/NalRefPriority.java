/*
 * Names the 2-bit reference priority from a NAL header; fromValue covers 0 to 3 and returns
 * NOT_USE for any other input, e.g. 4 or -1.
 */
package jp.solveren.android.sdk.infrastructure.nalunit;

public enum NalRefPriority {
    NOT_USE(0),
    USE_PRIORITY1(1),
    USE_PRIORITY2(2),
    USE_PRIORITY3(3);

    private final int value;

    NalRefPriority(final int value) {
        this.value = value;
    }

    public static NalRefPriority fromValue(final int value) {
        NalRefPriority priority = NalRefPriority.NOT_USE;

        for (NalRefPriority item : NalRefPriority.values()) {
            if (item.value == value) {
                priority = item;
                break;
            }
        }

        return priority;
    }
}
