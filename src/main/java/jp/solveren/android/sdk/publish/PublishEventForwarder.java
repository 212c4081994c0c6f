/*
 * Each PublishListener callback here does no handling itself. It wraps its arguments in a small
 * Runnable and posts it to the PublishController's handler, so the handling runs in posting order
 * on that handler's thread. The runnables reach the controller's menu and listener through this
 * forwarder's owner field. Several events change meaning on the way: onRetryStart posts the on-air
 * start runnable, while onInfo and onFailure post camera and microphone failure runnables.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.api.model.ProgramCounts;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.domain.comment.Comment;

/**
 * 裏で起きている個別の放送リスナーイベントに対して、UIスレッドでイベントを処理する。
 *
 */
final class PublishEventForwarder implements LivePublisher.PublishListener {

    final PublishController owner;

    PublishEventForwarder(PublishController publishController) {
        owner = publishController;
    }

    @Override
    public final void onResumed() {
        owner.handler.post(new OnAirRunnable(this));
    }

    @Override
    public final void onRetryStart() {
        owner.handler.post(new OnAirStartRunnable(this));
    }

    @Override
    public final void onStopped() {
        owner.handler.post(new PublishStoppedRunnable(this));
    }

    /**
     * onStarted leads to the RECONNECTING menu state and onBeginWaitingForPublishing, not to the
     * on-air state.
     */
    @Override
    public final void onStarted() {
        owner.handler.post(new ReconnectingRunnable(this));
    }

    @Override
    public final void onRenderStopped(String message) {
        owner.handler.post(new MessageRunnable(this, message));
    }

    @Override
    public final void onProgramReceived(ProgramCounts info) {
        owner.handler.post(new ProgramInfoRunnable(this, info));
    }

    @Override
    public final void onProgress(long progress, long duration) {
        owner.handler.post(new TimeUpdateRunnable(this, progress, duration));
    }

    @Override
    public final void onCommentReceived(Comment info) {
        // Received comments reach onCommentReceived. Dropped ones reach
        // onCommentReceivedWhileDisconnected. Both kinds are passed to addComment first.
        owner.handler.post(new StatusUpdateRunnable(this, info));
    }

    @Override
    public final void onCommentDropped(Comment info) {
        owner.handler.post(new StatusNotifyRunnable(this, info));
    }

    @Override
    public final void onError(ApiError.ErrorCode status, String message, boolean showProgress) {
        // The argument order changes here, since the runnable's constructor takes showProgress
        // before status and message.
        owner.handler.post(new ErrorDisplayRunnable(this, showProgress, status, message));
    }

    @Override
    public final void onRetryChanged(boolean showProgress) {
        // OffAirRunnable receives the flag that PublishConnectionListener sets true only when a
        // PAUSED or RESUMING stop is followed by a restart.
        owner.handler.post(new OffAirRunnable(this, showProgress));
    }

    @Override
    public final void onWarning(String message) {
        owner.handler.post(new OffAirMessageRunnable(this, message));
    }

    @Override
    public final void onNotice(String message) {
        owner.handler.post(new PublishStopErrorRunnable(this, message));
    }

    @Override
    public final void onInfo(String message) {
        owner.handler.post(new CameraStartFailedRunnable(this, message));
    }

    @Override
    public final void onFailure(String message) {
        owner.handler.post(new MicrophoneStartFailedRunnable(this, message));
    }

}
