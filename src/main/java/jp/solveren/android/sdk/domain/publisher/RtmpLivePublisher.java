/*
 * Adapts encoded video and audio to a single RtmpPublisher. start opens it with a fresh
 * AvcFrameBuilder, the frame callbacks build and send data under this object's lock, and stop
 * closes it. The publishing flag is guarded by the same lock and gates every frame.
 */
package jp.solveren.android.sdk.domain.publisher;

import jp.solveren.android.sdk.domain.encode.AccessUnit;
import jp.solveren.android.sdk.domain.encode.EncodedFrame;
import jp.solveren.android.sdk.domain.event.Listener;
import jp.solveren.android.sdk.infrastructure.Logger;

public class RtmpLivePublisher implements LivePublisher {
    static final String TAG = RtmpLivePublisher.class.getSimpleName();
    final RtmpPublisher rtmpPublisher = new RtmpPublisher();
    AvcFrameBuilder frameBuilder;
    boolean publishing = false;
    private boolean decoderConfigSent = false;

    /**
     * Called under the lock from VideoFrameCallback. It sends the record once per start and
     * retries on each SPS or PPS until both exist.
     */
    final void sendDecoderConfig() {
        if (!decoderConfigSent) {
            final byte[] decoderConfig = frameBuilder.buildDecoderConfig();
            if (decoderConfig != null) {
                rtmpPublisher.sendAvcDecoderConfig(decoderConfig);
                decoderConfigSent = true;
                Logger.d(TAG, "AVC decoder config sent.");
            }
        }
    }

    @Override
    public final synchronized void stop() {
        publishing = false;
        rtmpPublisher.close();
    }

    @Override
    public final synchronized void start(final String url,
            final String ticket,
            final int bitrate, final LivePublisher.PublishListener listener) {
        frameBuilder = new AvcFrameBuilder();
        decoderConfigSent = false;
        rtmpPublisher.open(url, ticket, bitrate, listener);
        // Set last, so callbacks never reach frameBuilder before it exists.
        publishing = true;
    }

    @Override
    public final Listener<AccessUnit> createVideoFrameCallback() {
        return new VideoFrameCallback(this);
    }

    @Override
    public final Listener<EncodedFrame> createAudioFrameCallback() {
        return new AudioFrameCallback(this);
    }
}
