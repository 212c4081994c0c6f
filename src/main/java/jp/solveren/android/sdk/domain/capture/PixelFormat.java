/*
 * Holds the integer codes for the two semi-planar YUV layouts that ScreenCapture puts into
 * captured video frames.
 */
package jp.solveren.android.sdk.domain.capture;

/**
 * ピクセルフォーマットを表す。
 */
public final class PixelFormat {

    /**
     * YUV420SP。
     */
    public static final int FORMAT_YUV420SP = 0x00000001;

    /**
     * YVU420SP。
     */
    public static final int FORMAT_YVU420SP = 0x00000002;

    /**
     * ピクセルフォーマットの値一覧。
     */
    private static final int[] VALUES = new int[] {
            FORMAT_YUV420SP, FORMAT_YVU420SP,
    };

    protected PixelFormat() {
    }
}
