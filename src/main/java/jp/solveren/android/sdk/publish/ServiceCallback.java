/*
 * Bridges the comment-send task back to the controller's handler: success posts a PlayerRunnable
 * and an error posts an ErrorNotifyTask, so the message listener is called on that handler's
 * thread, not the task's.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.api.error2.ApiError;

final class ServiceCallback implements SendCommentTask.CommentCallback {
    final PublishController owner;
    final NicoNico2.MessageListener listener;
    
    ServiceCallback(PublishController controller, NicoNico2.MessageListener listener) {
        this.owner = controller;
        this.listener = listener;
    }
    
    @Override
    public final void onSuccess() {
        this.owner.handler.post(new PlayerRunnable(this));
    }
    
    @Override
    public final void onError(ApiError.ErrorCode error) {
        this.owner.handler.post(new ErrorNotifyTask(this, error));
    }
}
