/*
 * Contract for an encoder that listens for captured video frames and publishes access units, with
 * stop, bitrate and whole-config updates.
 */
package jp.solveren.android.sdk.domain.encode;

import jp.solveren.android.sdk.domain.capture.VideoFrame;
import jp.solveren.android.sdk.domain.event.Listener;
import jp.solveren.android.sdk.domain.event.Publisher;

public interface VideoEncoder2 extends Listener<VideoFrame>, Publisher<AccessUnit> {

    public void stop();

    public void setBitrate(int bitrate);

    public void setConfig(EncoderConfig config);
}
