package jp.solveren.android.sdk.api.error2;

import android.util.Base64;

/**
 * Standard Base64 on one line, as the OAuth signature needs it.
 */
public final class Base64Encoder {

    private Base64Encoder() {
    }

    public static String encode(byte[] data) {
        // NO_WRAP keeps the whole encoding on one line, with no line breaks and no trailing
        // newline.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
