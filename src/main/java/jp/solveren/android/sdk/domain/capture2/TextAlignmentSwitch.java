/*
 * Gives each alignment constant the case number used in TextStyle.accept: TOP_LEFT 1, TOP_RIGHT 2,
 * BOTTOM_LEFT 3 and BOTTOM_RIGHT 4. The constants are treated as 1-based, and any slot left unset
 * stays 0, which falls to the default case.
 */
package jp.solveren.android.sdk.domain.capture2;

final class TextAlignmentSwitch {
    static final int[] CASE_INDEX = new int[CaptureSettings.Alignment.values().length];

    static {
        try {
            CASE_INDEX[CaptureSettings.Alignment.TOP_LEFT - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            CASE_INDEX[CaptureSettings.Alignment.TOP_RIGHT - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            CASE_INDEX[CaptureSettings.Alignment.BOTTOM_LEFT - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            CASE_INDEX[CaptureSettings.Alignment.BOTTOM_RIGHT - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
