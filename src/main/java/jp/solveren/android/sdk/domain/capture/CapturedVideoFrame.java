/*
 * Adapts a captured native buffer to the VideoFrame payload, storing the frame's format, size and
 * timestamp alongside it. Copy and release go to the native buffer, and release drops the
 * reference so the frame cannot be used again.
 */
package jp.solveren.android.sdk.domain.capture;

import java.nio.ByteBuffer;

import jp.solveren.android.sdk.infrastructure.memory.NativeBuffer;

/**
 * キャプチャしたフレーム。
 */
public final class CapturedVideoFrame implements VideoFrame {

    /**
     * ピクセルフォーマット。
     */
    private int format;

    /**
     * 横幅。
     */
    private int width;

    /**
     * 縦幅。
     */
    private int height;

    /**
     * タイムスタンプ。
     */
    private long timestamp;

    /**
     * バッファ。
     */
    private NativeBuffer buffer;

    public CapturedVideoFrame(final int theFormat,
            final int theWidth, final int theHeight,
            final long theTimestamp, final NativeBuffer theBuffer) {
        this.format = theFormat;
        this.width = theWidth;
        this.height = theHeight;
        this.timestamp = theTimestamp;
        this.buffer = theBuffer;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public void copyTo(final ByteBuffer buf) {
        // After release the buffer is null, so copying becomes a no-op and leaves the target
        // untouched.
        if (this.buffer != null) {
            buffer.copyTo(buf);
        }
    }

    @Override
    public int getSize() {
        // Needs an unreleased frame: this reads the buffer directly, without the null check that
        // copyTo and release make.
        return this.buffer.getSize();
    }

    @Override
    public void release() {
        if (this.buffer != null) {
            buffer.release();
            // Clearing the field makes a second release do nothing, so the native buffer is
            // released at most once.
            buffer = null;
        }
    }
}
