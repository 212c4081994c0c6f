/*
 * Handles the result of a stream-info fetch for a LivePublisher. On success it stores the stream
 * settings and recomputes the maximum and video bitrates. Publishing continues, through
 * RETRY_PENDING and startPublish, only while the publisher is still STARTING. On failure it acts
 * only in STARTING, where it pauses the publisher, releases resources with the reconnection flag
 * and warns.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.model.StreamInfo;

/**
 * ストリーム配信情報の取得コールバック
 *
 */
final class StreamCallback implements ProgramSearchTask.Callback {
    final LivePublisher controller;
    final boolean retry;

    StreamCallback(LivePublisher controller, boolean retry) {
        this.controller = controller;
        this.retry = retry;
    }

    @Override
    public final void onSuccess(StreamInfo result) {
        synchronized (controller) {
            // 配信に必要な情報を保持しておく
            controller.settings = result;
            controller.maxBitrate = controller.getMaxBitrateLimit();
            controller.videoEncoder.setBitrate(controller.computeVideoBitrate());

            // The settings and bitrates above are applied even when the state has moved on, so a
            // late result still updates them.
            if (controller.state != LivePublisher.PublishState.STARTING) {
                return;
            }

            // RETRY_PENDING is set before startPublish(retry) runs, within the same lock.
            controller.setState(LivePublisher.PublishState.RETRY_PENDING);
            controller.startPublish(retry);
        }
    }

    @Override
    public final void onError() {
        synchronized (controller) {
            if (controller.state != LivePublisher.PublishState.STARTING) {
                return;
            }
            // A failure counts only while STARTING. It marks PAUSED, schedules a reconnection
            // and warns the user.
            controller.setState(LivePublisher.PublishState.PAUSED);
            controller.releaseResources(true);

            controller.listener.onWarning(controller.activity.getString(R.string.niconico_sdk_prefix_publish_event_sdkpublishcontroller_connection_error));
        }

    }
}
