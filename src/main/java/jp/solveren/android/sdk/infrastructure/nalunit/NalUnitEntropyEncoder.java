/*
 * Static bridge that runs NativeUtil.initialize() on every call, then hands the NAL unit bytes to
 * a native method and returns its long unchanged.
 */
package jp.solveren.android.sdk.infrastructure.nalunit;

import jp.solveren.android.sdk.infrastructure.NativeUtil;

public class NalUnitEntropyEncoder {

    public static long encode(byte[] nalUnit) {
        NativeUtil.initialize();
        return native_getEncodedCode(nalUnit);
    }

    private static native long native_getEncodedCode(byte[] nalUnit);
}
