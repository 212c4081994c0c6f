/*
 * Contract for a byte block that reports its size and copies its contents into a ByteBuffer.
 */
package jp.solveren.android.sdk.infrastructure.memory;

import java.nio.ByteBuffer;

public interface MemoryChunk {

    void copyTo(ByteBuffer buffer);

    int getSize();
}
