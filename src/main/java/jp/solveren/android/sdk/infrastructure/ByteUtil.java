/*
 * Writes an int as big-endian bytes, most significant first: toInt32Bytes(0x01020304) gives 01 02
 * 03 04, and toInt16Bytes keeps only the low 16 bits.
 */
package jp.solveren.android.sdk.infrastructure;

/**
 * Big-endian length fields for AVC payloads.
 */
public final class ByteUtil {
    private ByteUtil() {
    }

    public static byte[] toInt32Bytes(int value) {
        return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static byte[] toInt16Bytes(int value) {
        return new byte[] {(byte) (value >>> 8), (byte) value};
    }
}
