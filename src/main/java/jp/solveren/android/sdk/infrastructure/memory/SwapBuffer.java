/*
 * Single-slot handoff of fixed-length byte arrays. fill copies data in only while the slot is
 * EMPTY and then marks it FULL; consume passes the contents to a callback only while it is FULL
 * and then marks it EMPTY. Fills and consumes therefore alternate, and a refused call returns
 * false.
 */
package jp.solveren.android.sdk.infrastructure.memory;

public final class SwapBuffer {

    private final byte[] data;

    private volatile int state;

    public SwapBuffer(int length) {
        if (length < 0) {
            throw new IllegalArgumentException("length of array must not be negative: " + length);
        }

        data = new byte[length];
        state = SwapBuffer.State.EMPTY;
    }

    public final boolean consume(ByteConsumer action) {
        boolean result = false;
        if (state == SwapBuffer.State.FULL) {
            // The callback gets the internal array itself, so it must not keep it after returning:
            // the next fill overwrites it.
            action.accept(data);
            result = true;
            synchronized (this) {
                state = SwapBuffer.State.EMPTY;
            }
        }
        return result;
    }

    public final boolean fill(byte[] newData) {
        // Length is checked before state, so a wrong-sized or null array throws even when the slot
        // is full.
        if (newData == null || newData.length != data.length) {
            throw new IllegalArgumentException("the length of new content" + " must equal to the length of the current content");
        }
        boolean result = false;
        if (state == SwapBuffer.State.EMPTY) {
            System.arraycopy(newData, 0, data, 0, data.length);
            result = true;
            synchronized (this) {
                state = SwapBuffer.State.FULL;
            }
        }
        return result;
    }

    public interface ByteConsumer {

        void accept(byte[] item);
    }

    public static final class State {

        public static final int EMPTY = 1;

        public static final int FULL = 2;

        private static final int STATES[] = {
            SwapBuffer.State.EMPTY, SwapBuffer.State.FULL
        };

        protected State() {
        }
    }
}
