/*
 * Converts unsigned 8-bit PCM into signed 16-bit little-endian PCM. The byte array, short array
 * and direct buffer are kept between calls and grow only when a larger input arrives. The returned
 * buffer is the same object every time and is overwritten by the next call.
 */
package jp.solveren.android.sdk.infrastructure.audio.codec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PcmConverter {

    private static final String TAG = PcmConverter.class.getSimpleName();

    private byte[] byteBuffer;
    private short[] shortSamples;
    private ByteBuffer directBuffer;

    public final ByteBuffer convert(final ByteBuffer inputByteBuffer) {
        final int inputByteLength = inputByteBuffer.remaining();

        if (byteBuffer == null || byteBuffer.length < inputByteLength) {
            byteBuffer = new byte[inputByteLength];
        }
        if (shortSamples == null || shortSamples.length < inputByteLength) {
            shortSamples = new short[inputByteLength];
        }
        if (directBuffer == null || directBuffer.capacity() < inputByteLength * 2) {
            directBuffer = ByteBuffer.allocateDirect(inputByteLength * 2);
            directBuffer.order(ByteOrder.LITTLE_ENDIAN);
        }

        inputByteBuffer.get(byteBuffer, 0, inputByteLength);

        // Runs over the whole short array, which may be longer than this input after a larger
        // earlier call; the slots beyond the input are zeroed.
        for (int i = 0; i < shortSamples.length; i++) {
            if (i < inputByteLength) {
                // The subtraction and the cast wrap around for Java's signed bytes: 0x00 gives
                // -32768, 0x7F gives -256, 0x80 gives 0 and 0xFF gives 32512.
                shortSamples[i] = (short) (((byteBuffer[i] - 128) << 8));
            } else {
                shortSamples[i] = 0;
            }
        }

        directBuffer.clear();
        // The short view follows the buffer's little-endian order.
        directBuffer.asShortBuffer().put(shortSamples);
        directBuffer.position(0);
        // Only the converted bytes are visible to the caller: 1000 input bytes give a limit of
        // 2000.
        directBuffer.limit(inputByteLength * 2);
        return directBuffer;
    }
}
