/*
 * Receives the outcome of the confirmation request started when a channel is published. Success
 * starts the channel live with the kept program detail and channel view. Failure clears that
 * view's progress indicator and shows an error dialog for the returned code.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.publish.MessageSendTask;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogs;

final class LoginCompleteCallback implements
        MessageSendTask.LoginTaskCallback {

    final AuthStateListener authListener;
    final ProgramDetail programDetail;

    LoginCompleteCallback(final AuthStateListener parent,
            final ProgramDetail program) {
        this.authListener = parent;
        this.programDetail = program;
    }

    @Override
    public final void onSuccess() {
        LiveCreateViewFlow.startChannelLive(authListener.owner.parent,
                authListener.loginView, programDetail);
    }

    @Override
    public final void onError(final ApiError.ErrorCode apiError) {
        // Progress is hidden before the dialog appears, so the channel view is usable again once
        // the dialog is dismissed.
        authListener.loginView.hideProgress();
        ErrorDialogs.createErrorDialog(authListener.owner.parent.context,
                authListener.owner.parent.serviceContext, apiError).show();
    }
}
