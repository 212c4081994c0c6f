package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.core.common.error.ApiError;
import jp.solveren.android.sdk.publish.LoginTask;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogFactory;

/**
 * After login succeeds, loads the program with the captured title.
 */
final class LoginRetryListener implements LoginTask.LoginTaskCallback {
    final LiveCreateViewListener viewListener;
    final String title;

    LoginRetryListener(LiveCreateViewListener viewListener, String str) {
        this.viewListener = viewListener;
        this.title = str;
    }

    @Override
    public final void onLoginCompleted() {
        // The title is the one captured when the request began.
        LiveCreateView2.loadProgram(this.viewListener.parent, this.title);
    }

    @Override
    public final void onLoginError(ApiError apiError) {
        ((LiveCreateView) this.viewListener.parent.channelView.getView()).hideLoading();
        // Loading is hidden before the error dialog so the view does not stay blocked.
        ErrorDialogFactory.create(this.viewListener.parent.context, this.viewListener.parent.serviceContext, apiError).show();
    }
}
