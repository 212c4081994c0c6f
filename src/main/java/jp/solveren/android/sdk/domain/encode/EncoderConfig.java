/*
 * Holds encoder settings: the caller supplies bitrate and queued count, while the constructor
 * fixes buffer capacity at 512, max pending count at 20 and flush interval at 5. Only the queued
 * count can change after construction, through its setter.
 */
package jp.solveren.android.sdk.domain.encode;

public final class EncoderConfig {

    public EncoderConfig(int bitrate, int queuedCount) {
        bufferCapacity = 512;
        this.bitrate = bitrate;
        maxPendingCount = 20;
        flushInterval = 5;
        this.queuedCount = queuedCount;
    }

    public final int getBufferCapacity() {
        return bufferCapacity;
    }

    /**
     * Stores any int as given, with no range check.
     */
    public final void setQueuedCount(int queuedCount) {
        this.queuedCount = queuedCount;
    }

    public final int getBitrate() {
        return bitrate;
    }

    public final int getMaxPendingCount() {
        return maxPendingCount;
    }

    public final int getFlushInterval() {
        return flushInterval;
    }

    public final int getQueuedCount() {
        return queuedCount;
    }

    private final int bitrate;
    private final int bufferCapacity;
    private final int flushInterval;
    private final int maxPendingCount;
    private int queuedCount;

}
