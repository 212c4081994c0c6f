package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.util.Strings;
import jp.solveren.android.sdk.api.model2.QualitySettings;
import jp.solveren.android.sdk.domain.encode.EncoderConfig;
import jp.solveren.android.sdk.domain.publisher.exception.LivePublishConnectionException;
import jp.solveren.android.sdk.domain.publisher.exception.StreamException;
import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.capture.ScreenGrabberService;

/**
 * 接続状態変化通知リスナ
 *
 */
final class PublishConnectionListener implements jp.solveren.android.sdk.domain.publisher.LivePublisher.PublishListener {
    /**
     * Every handler locks on the controller, so the state check and the transition that follows
     * form one step against other callbacks that lock the same controller.
     */
    final LivePublisher controller;
    /**
     * Passed to notifyError, and on a RETRY stream error decides between scheduling a reconnection
     * and reporting the error.
     */
    final boolean retry;

    PublishConnectionListener(LivePublisher controller, boolean retry) {
        this.controller = controller;
        this.retry = retry;
    }

    @Override
    public final void onStatusChanged(jp.solveren.android.sdk.domain.publisher.LivePublisher.PublishStatus status) {
        Logger.d(LivePublisher.TAG, Strings.format(
                "onRtmpConnectionStatusChanged: " + status.name(), new Object[0]));

        synchronized (controller) {
            // 放送中のみ受け付ける
            if (controller.state != LivePublisher.PublishState.RUNNING
                    && controller.state != LivePublisher.PublishState.RETRY_WAITING) {
                return;
            }
            // There is no default branch, so statuses other than these three do nothing.
            switch (status) {
                case OK:
                    // Capture resumes on every OK. Only a move out of RETRY_WAITING also
                    // returns to RUNNING and fires onRetryStart, so an OK while already
                    // RUNNING notifies nothing.
                    controller.videoCapture.start();
                    if (controller.state == LivePublisher.PublishState.RETRY_WAITING) {
                        controller.setState(LivePublisher.PublishState.RUNNING);
                        controller.listener.onRetryStart();
                    }
                    break;

                case BUSY:
                    // State is left unchanged here; in this switch only NEED_RETRY schedules a
                    // reconnection.
                    controller.videoCapture.release();
                    break;

                case NEED_RETRY:
                    // After the start time, retry in 1000 ms. Before it, wait 5000 ms plus 0 to
                    // 1000 ms of jitter; for example, Math.random() returning 0.37 gives 5000 +
                    // 370 = 5370 ms.
                    long delay = controller.isStartTimePassed() ? 1000 : 5000 + Math.round(Math.random() * 1000);
                    controller.startWaitingRetry(delay);
                    break;
            }
        }

    }

    @Override
    public final void onError(LivePublishConnectionException error) {
        // Logged before the lock and state check, so errors arriving in any state are still
        // recorded.
        Logger.postReleaseWarn(error.getMessage(), error);

        synchronized (controller) {
            // 接続中のみ受け付ける
            if (controller.state != LivePublisher.PublishState.STARTING) {
                return;
            }

            // Uses the same delay rule as the NEED_RETRY status: 1000 ms after the start time, 5000
            // to 6000 ms before it.
            long delay = controller.isStartTimePassed() ? 1000 : 5000 + Math.round(Math.random() * 1000);
            controller.startWaitingRetry(delay);
        }

    }

    @Override
    public final void onStreamError(StreamException error) {
        // Logged for every error type and state, before the state checks below.
        Logger.postReleaseWarn(error.getMessage(), error);

        synchronized (controller) {
            switch (error.getType()) {
                case RETRY:
                    // 接続中のみ受け付ける
                    if (controller.state != LivePublisher.PublishState.STARTING) {
                        return;
                    }
                    // With retry set, the state moves to PAUSED before the reconnection is
                    // scheduled and the warning is shown. Without it, the error goes to
                    // notifyError and nothing is scheduled.
                    if (retry) {
                        controller.setState(LivePublisher.PublishState.PAUSED);
                        controller.releaseResources(true);
                        controller.listener.onWarning(controller.activity.getString(R.string.niconico_sdk_prefix_publish_event_sdkpublishcontroller_connection_error));
                    } else {
                        controller.notifyError(retry);
                    }
                    return;

                case FINALIZED:
                    // 接続中のみ受け付ける
                    if (controller.state != LivePublisher.PublishState.STARTING) {
                        return;
                    }
                    controller.notifyError(retry);
                    return;

                case FATAL:
                    // 接続～終了 以外は無視
                    if (controller.state == LivePublisher.PublishState.STARTING
                        || controller.state == LivePublisher.PublishState.RUNNING
                        || controller.state == LivePublisher.PublishState.RETRY_WAITING) {
                        // Reconnects with no delay, unlike the timeout and connection-error paths.
                        controller.startWaitingRetry(0L);
                    }
                    break;
            }
        }
    }

    @Override
    public final void onConnected() {
        Logger.d(LivePublisher.TAG, "onConnect");

        synchronized (controller) {
            // 接続中以外は無視する
            if (controller.state != LivePublisher.PublishState.STARTING) {
                return;
            }
            // Preview height is 384 when the preview is cropped and 288 otherwise. The same value
            // configures the encoder and starts the capture, so the two stay in step.
            final int previewHeight = ScreenGrabberService.shouldCropPreview() ? 384 : 288;
            controller.videoEncoder.setConfig(new EncoderConfig(previewHeight, controller.computeVideoBitrate()));
            controller.audioEncoder.start();
            controller.videoCapture.startWithHeight(previewHeight);

            QualitySettings qualitySettings = controller.session.getReceiverConfig().getSettings();
            // A stop requested while connecting only stops the stream. The rest of the sequence
            // still runs and ends in RUNNING.
            if (controller.stopped) {
                controller.stream.stop();
            } else {
                controller.handleRtmpConnectionResumed();

                controller.serverClock.start();
                controller.stream.start();

                // ミュート
                if (qualitySettings.isCameraOn()) {
                    controller.startCameraAsync(null);
                }
                if (qualitySettings.isMicOn()) {
                    if (!controller.startMicCapture()) {
                        Logger.w(LivePublisher.TAG, "mic acquisition failed.");
                        // On a failed mic acquisition this returns early, skipping the renderer
                        // reset, capture events, the RUNNING state and onRetryStart, so the
                        // state stays STARTING.
                        return;
                    }
                }
            }

            // The renderer may be null; the reset and the listener swap happen only when one
            // exists.
            if (controller.renderer != null) {
                controller.renderer.hide();
                // リスナーを設定しなおす
                controller.renderer.setVisible(NicoNico2.getInstance().isCommentVisible());
            }

            // キャプチャイベント開始
            controller.captureEventSource.start();
            // 状態変更
            controller.setState(LivePublisher.PublishState.RUNNING);
            controller.listener.onRetryStart();
        }
    }

    @Override
    public final void onStopped() {
        Logger.d(LivePublisher.TAG, "onConnectionStop");

        synchronized (controller) {
            // Only PAUSED and RESUMING react to a stop; a stop in any other state is ignored.
            switch (controller.state) {
                // PAUSED ends as RETRY_PENDING and reports onRetryChanged(false), with no restart.
                case LivePublisher.PublishState.PAUSED:
                    controller.setState(LivePublisher.PublishState.RETRY_PENDING);
                    controller.listener.onRetryChanged(false);
                    break;
                case LivePublisher.PublishState.RESUMING:
                    controller.setState(LivePublisher.PublishState.RETRY_PENDING);
                    // The state is RETRY_PENDING before startPublish(true) runs. onRetryChanged(true) is
                    // skipped while the controller is reconnecting.
                    if (!controller.reconnecting) {
                        controller.listener.onRetryChanged(true);
                    }
                    controller.startPublish(true);
                    break;
            }
        }

    }
}
