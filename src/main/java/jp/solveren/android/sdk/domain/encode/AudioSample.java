/*
 * Holds one encoded audio frame's bytes with its timestamp in milliseconds; the array is kept and
 * returned as passed, without copying.
 */
package jp.solveren.android.sdk.domain.encode;

public final class AudioSample implements EncodedFrame {

    private final byte[] data;
    private final long timestamp;

    public AudioSample(final byte[] data, final long timestamp) {
        this.data = data;
        this.timestamp = timestamp;
    }

    @Override
    public final byte[] getData() {
        return data;
    }

    @Override
    public final long getTimestamp() {
        return timestamp;
    }
}
