/*
 * Holds one captured frame's native pixel buffer with its size, timestamp and color-format code,
 * all exposed through read-only getters. No Java setters exist; ScreenGrabberService hands a fresh
 * instance to native_afterRender and, when that reports success, passes it to FrameDispatcher.
 */
package jp.solveren.android.sdk.infrastructure.capture;

import jp.solveren.android.sdk.infrastructure.memory.NativeBuffer;

/**
 * 取得されたフレームであることを表します。
 */
public class CapturedFrame {

    /**
     * FrameDispatcher.submitFrame releases this buffer when a newer frame replaces this one before
     * delivery; the dispatcher does not release it after delivering the frame.
     */
    private NativeBuffer nativeBuffer;
    private int width;
    private int height;
    private int stride;
    private long timestamp;

    private boolean isValid = false;

    /**
     * フレームの色フォーマットを表します。
     */
    public enum ColorFormat {

        /** YUV420SP (＝ NV12) */
        YUV420SP(0),

        /** YVU420SP (＝ NV21) */
        YVU420SP(1);

        private int code;

        private ColorFormat(int code) {
            this.code = code;
        }

        /**
         * Scans the constants one by one: 0 gives YUV420SP, 1 gives YVU420SP, and any other code
         * throws IllegalArgumentException.
         */
        public static ColorFormat fromCode(int code) {
            for (ColorFormat format : values()) {
                if (format.code == code) {
                    return format;
                }
            }
            throw new IllegalArgumentException(String.format("ColorFormat code %d is invalid.", code));
        }

        /**
         * 数値表現を取得します。
         *
         * @return 数値表現
         */
        public final int getCode() {
            return code;
        }
    }

    /**
     * Defaults to code 0 and is converted again on each getColorFormat call, so an out-of-range
     * value throws there.
     */
    private int colorFormatCode = ColorFormat.YUV420SP.getCode();

    /**
     * 色フォーマットを取得します。
     *
     * @return 色フォーマット
     */
    public final ColorFormat getColorFormat() {
        return ColorFormat.fromCode(colorFormatCode);
    }

    /**
     * 幅を取得します。
     *
     * @return 幅
     */
    public final int getWidth() {
        return width;
    }

    /**
     * 高さを取得します。
     *
     * @return 高さ
     */
    public final int getHeight() {
        return height;
    }

    /**
     * タイムスタンプを取得します。
     *
     * @return タイムスタンプ
     */
    public final long getTimestamp() {
        return timestamp;
    }

    /**
     * ネイティブバッファを取得します。
     *
     * @return ネイティブバッファ
     */
    public final NativeBuffer getNativeBuffer() {
        return nativeBuffer;
    }
}
