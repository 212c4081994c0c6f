/*
 * Callback for the send task started by LiveCreateViewListener.onError: on success it loads the
 * program for the stored title, and on failure it hides the create view's loading indicator and
 * shows an error dialog built from the flow's context and session.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.publish.MessageSendTask;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogs;

final class LoginRetryListener implements MessageSendTask.LoginTaskCallback {
    final LiveCreateViewListener viewListener;
    final String title;

    LoginRetryListener(LiveCreateViewListener viewListener, String str) {
        this.viewListener = viewListener;
        this.title = str;
    }

    @Override
    public final void onSuccess() {
        LiveCreateViewFlow.loadProgram(this.viewListener.parent, this.title);
    }

    @Override
    public final void onError(ApiError.ErrorCode apiError) {
        ((LiveCreateView) this.viewListener.parent.channelView.get()).hideLoading();
        ErrorDialogs.createErrorDialog(this.viewListener.parent.context, this.viewListener.parent.serviceContext, apiError).show();
    }
}
