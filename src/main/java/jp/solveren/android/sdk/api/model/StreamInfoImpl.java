/*
 * Keeps a stream's id, URL and top bit rate, fixed at construction, and returns them through
 * StreamInfo; the values are stored exactly as passed, with no null or range check.
 */
package jp.solveren.android.sdk.api.model;

/**
 * One entry-point stream of a program; the bit rate is in bit/s.
 */
final class StreamInfoImpl implements StreamInfo {

    private final String streamId;
    private final String url;
    private final int maxBitrate;

    StreamInfoImpl(String streamId, StreamProtocol protocol, String url, int maxBitrate) {
        this.streamId = streamId;
        this.url = url;
        this.maxBitrate = maxBitrate;
    }

    @Override
    public String getStreamId() {
        return streamId;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getMaxBitrate() {
        return maxBitrate;
    }
}
