/*
 * Reference-counted holder for a direct ByteBuffer and a native id. The count starts at 1,
 * incrementReferenceCount raises it, and the release that drops it to zero frees the native side
 * and nulls the buffer. After that, both copies and release throw and getSize returns 0. All
 * methods synchronize on the instance, so a copy cannot overlap that final release.
 */
package jp.solveren.android.sdk.infrastructure.memory;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class NativeBuffer implements MemoryChunk {

    private long bufferId;

    private ByteBuffer directBuffer;

    private int referenceCount;

    private NativeBuffer(long bufferId, ByteBuffer directBuffer) {
        this.bufferId = bufferId;
        this.directBuffer = directBuffer;
        this.referenceCount = 1;
    }

    private native void native_release();

    @Override
    public synchronized void copyTo(ByteBuffer byteBuffer) {
        if (directBuffer == null) {
            throw new IllegalStateException("directBuffer already released");
        }

        // the read position of the direct buffer is restored after copying
        int position = directBuffer.position();
        byteBuffer.put(directBuffer);
        ((Buffer) directBuffer).position(position);
    }

    public synchronized void copyTo(byte[] buffer) {
        if (directBuffer == null) {
            throw new IllegalStateException("directBuffer already released");
        }

        int position = directBuffer.position();
        // Copies min(array length, capacity) bytes from the current position; from position 0 with
        // capacity 100, a 64-byte array is filled and a 200-byte array gets only its first 100
        // bytes.
        directBuffer.get(buffer, 0, Math.min(buffer.length, directBuffer.capacity()));
        ((Buffer) directBuffer).position(position);
    }

    @Override
    public synchronized int getSize() {
        return (directBuffer != null) ? directBuffer.capacity() : 0;
    }

    public synchronized void incrementReferenceCount() {
        referenceCount++;
    }

    public synchronized void release() {
        if (directBuffer == null) {
            throw new IllegalStateException("directBuffer already released");
        }

        referenceCount--;
        if (referenceCount <= 0) {
            native_release();
            bufferId = 0L;
            directBuffer = null;
        }
    }
}
