/*
 * Declares a live publisher that is started with a URL, ticket, bitrate and listener and later
 * stopped. It hands out listeners that take encoded video access units and audio frames.
 * PublishListener receives connection, status, error, stream error and stop events.
 */
package jp.solveren.android.sdk.domain.publisher;

import jp.solveren.android.sdk.domain.encode.AccessUnit;
import jp.solveren.android.sdk.domain.encode.EncodedFrame;
import jp.solveren.android.sdk.domain.event.Listener;
import jp.solveren.android.sdk.domain.publisher.exception.LivePublishConnectionException;
import jp.solveren.android.sdk.domain.publisher.exception.StreamException;

public interface LivePublisher {
    void stop();

    void start(final String url,
            final String ticket,
            final int bitrate, final LivePublisher.PublishListener listener);

    Listener<AccessUnit> createVideoFrameCallback();

    Listener<EncodedFrame> createAudioFrameCallback();

    enum PublishStatus {
        OK,
        BUSY,
        NEED_RETRY
    }

    interface PublishListener {
        void onConnected();

        void onError(final LivePublishConnectionException e);

        void onStatusChanged(LivePublisher.PublishStatus status);
        void onStreamError(StreamException e);

        void onStopped();
    }
}
