/*
 * Callback that AudioBuffer.drain calls with the buffer, read offset, byte count and requested
 * maximum.
 */
package jp.solveren.android.sdk.infrastructure.audio;

import java.nio.ByteBuffer;

public interface ByteBufferReader {
	void read(ByteBuffer buffer, int pos, int size, int maxPeek);
}
