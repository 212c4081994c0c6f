/*
 * Wraps one native audio buffer so it can be sent as an event payload; the buffer is kept as given
 * and returned unchanged, and null is not checked.
 */
package jp.solveren.android.sdk.domain.capture;

import jp.solveren.android.sdk.infrastructure.memory.NativeBuffer;

/**
 * オーディオバッファ。
 */
public final class AudioBufferImpl implements AudioBuffer {

    /**
     * 実際のバッファ。
     */
    private final NativeBuffer buffer;

    /**
     * 新しく生成する。
     * 
     * @param nativeBuffer バッファ。
     */
    public AudioBufferImpl(NativeBuffer nativeBuffer) {
        this.buffer = nativeBuffer;
    }

    @Override
    public final NativeBuffer getBuffer() {
        return buffer;
    }
}
