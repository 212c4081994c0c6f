package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.domain.error.ErrorMessageResolver;

/**
 * 番組状態の取得コールバック
 *
 */
final class PublishStatusListener implements SendCommentTaskWithCallback.Callback {
    /**
     * onFinished schedules a reconnection without taking the controller lock or checking state.
     */
    final LivePublisher controller;

    PublishStatusListener(LivePublisher controller) {
        this.controller = controller;
    }

    @Override
    public final void onSuccess() {
        controller.releaseResources(false);
    }

    @Override
    public final void onError(ApiError.ErrorCode status) {
        // An ended program is handled as finished, not as an error, so it neither sets PAUSED nor
        // shows a notice.
        if (status == ApiError.ErrorCode.LIVE_LIVE_ENDED) {
            onSuccess();
        } else {
            synchronized (controller) {
                // Every other error sets PAUSED whatever the current state is.
                controller.setState(LivePublisher.PublishState.PAUSED);
                controller.releaseResources(true);
                controller.listener.onNotice(
                        ErrorMessageResolver.getErrorMessage(controller.activity.getResources(), status));
            }
        }
    }
}
