/*
 * Single direct byte buffer that one side fills with push and the other empties with drain, under
 * a lock on the buffer object. The buffer flips between a writing layout and a reading layout,
 * with markPosition holding the read offset while writing. Unread bytes are compacted to the front
 * when a push would not fit. push and drain compare the unread count with threshold and report
 * FULL or NOT_FULL to the listener. While FULL, push refuses data until a drain brings the count
 * down to threshold, unless the last push was end of stream, or until clear resets the buffer.
 */
package jp.solveren.android.sdk.infrastructure.audio;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.memory.MemoryChunk;

public class AudioBuffer {
	private interface Mode {
		int WRITING = 1;
		int READING = 2;
	}
	
	public interface State {
		int FULL = 1;
		int NOT_FULL = 2;
	}
	
	/**
	 * Reused adapter that sends push(ByteBuffer) through the MemoryChunk path; copyTo consumes the
	 * wrapped buffer's remaining bytes, and a null buffer counts as size 0.
	 */
	private final class ByteBufferWrapper implements MemoryChunk {
		private ByteBuffer buffer;
		
		public final MemoryChunk wrap(ByteBuffer buffer) {
			this.buffer = buffer;
			return this;
		}
		
		@Override
		public final void copyTo(ByteBuffer buffer) {
			if (this.buffer != null) {
				buffer.put(this.buffer);
			}
		}
		
		@Override
		public final int getSize() {
			return buffer == null ? 0 : buffer.remaining();
		}
	}
	
	private static final String TAG = AudioBuffer.class.getSimpleName();
	
	private volatile ByteBuffer buffer;
	private volatile int bufferState = State.NOT_FULL;
	private volatile boolean lastFrame;
	
	private volatile int mode = Mode.WRITING;
	private volatile int markPosition = 0;
	
	private final ByteBufferWrapper wrapper = new ByteBufferWrapper();
	
	private final int threshold;
	private final Listener listener;
	
	public AudioBuffer(int capacity, int threshold, Listener listener) {
		this.threshold = threshold;
		this.listener = listener;
		buffer = ByteBuffer.allocateDirect(capacity).order(ByteOrder.nativeOrder());
		((Buffer) buffer).clear();
		Logger.i(TAG, "created Audiobuffer cap=" + capacity + " threashold=" + threshold);
	}
	
	// 読み出し位置を markPosition に保持しつつ、書き込み/読み出しモードを切り替える
	private void switchMode(int to) {
		if (mode == to) {
			return;
		}
		final int tmp;
		// Reading to writing saves the read offset, moves position to the old limit (end of data)
		// and opens the limit to capacity. Writing to reading reverses this. Example: capacity
		// 100, 40 written, 10 read gives a reading view of position 10, limit 40.
		if (mode == Mode.READING) {
			markPosition = buffer.position();
			tmp = buffer.limit();
			((Buffer) buffer).flip();
			((Buffer) buffer).limit(buffer.capacity());
			((Buffer) buffer).position(tmp);
		} else {
			tmp = buffer.position();
			((Buffer) buffer).flip();
			((Buffer) buffer).limit(tmp);
			((Buffer) buffer).position(markPosition);
		}
		mode = to;
	}
	
	public final int available() {
		synchronized (buffer) {
			switchMode(Mode.READING);
			return buffer.remaining();
		}
	}
	
	public final int drain(int maxPeek, ByteBufferReader reader) {
		synchronized (buffer) {
			switchMode(Mode.READING);
			final int pos = buffer.position();
			final int size = buffer.remaining();
			// When maxPeek covers all unread bytes, the whole region is handed over and the buffer
			// is reset to empty, so the next write starts at offset 0.
			final boolean cleared = (maxPeek >= size);
			if (cleared) {
				reader.read(buffer, pos, size, maxPeek);
				((Buffer) buffer).position(0);
				((Buffer) buffer).limit(0);
				markPosition = 0;
			} else {
				reader.read(buffer, pos, maxPeek, maxPeek);
				((Buffer) buffer).position(pos + maxPeek);
			}
			// Fires on every drain that leaves at most threshold bytes, not only on the
			// transition, and not while the last pushed frame was marked end of stream.
			if (!lastFrame && buffer.remaining() <= threshold) {
				bufferState = State.NOT_FULL;
				listener.onBufferStateChange(bufferState);
			}
			return cleared ? size : maxPeek;
		}
	}
	
	public final int drain(ByteBufferReader reader) {
		synchronized (buffer) {
			switchMode(Mode.READING);
			return drain(buffer.remaining(), reader);
		}
	}
	
	public final int push(ByteBuffer src, boolean endOfStream) {
		return push(wrapper.wrap(src), endOfStream);
	}
	
	public final int push(MemoryChunk src, boolean endOfStream) {
		synchronized (buffer) {
			if (bufferState == State.FULL) {
				Logger.postReleaseWarn("buffer full.");
				return 0;
			}
			lastFrame = endOfStream;
			if (endOfStream) {
				Logger.d(TAG, "last frame pushed.");
			}
			switchMode(Mode.WRITING);
			final int cap = buffer.capacity();
			int remaining = buffer.remaining();
			final int needBufferSize = src.getSize();
			// Compacting moves the unread region between markPosition and the write position to
			// offset 0. Example: capacity 100, read at 30, written to 90, need 20 turns 10 free
			// bytes into 40.
			if (remaining < needBufferSize) {
				final int tmp = buffer.position();
				((Buffer) buffer).position(markPosition);
				((Buffer) buffer).limit(tmp);
				buffer.compact();
				markPosition = 0;
				remaining = buffer.remaining();
				if (remaining < needBufferSize) {
					Logger.postReleaseWarn(String.format("buffer shortage. " +
							"AudioBuffer capacity: %d, remaining: %d, " +
							"passed: %d", cap, remaining, needBufferSize));
					return 0;
				}
			}
			src.copyTo(buffer);
			switchMode(Mode.READING);
			remaining = buffer.remaining();
			// An end-of-stream push always reports FULL, whatever the byte count.
			if (endOfStream || remaining > threshold) {
				bufferState = State.FULL;
				listener.onBufferStateChange(bufferState);
			}
			return needBufferSize;
		}
	}
	
	public final void clear() {
		synchronized (buffer) {
			((Buffer) buffer).clear();
			markPosition = 0;
			mode = Mode.WRITING;
			bufferState = State.NOT_FULL;
			lastFrame = false;
			listener.onBufferStateChange(bufferState);
		}
	}
	
	public interface Listener {
		void onBufferStateChange(int bufferState);
	}
}
