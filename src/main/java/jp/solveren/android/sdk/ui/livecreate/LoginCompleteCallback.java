package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.backend.core.ApiError;
import jp.solveren.android.sdk.publish.LoginApiTask;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogFactory;

/**
 * Finishes a publish once login succeeds, keeping the program chosen before login.
 */
final class LoginCompleteCallback implements
        LoginApiTask.LoginTaskCallback {

    final AuthStateListener authListener;
    final ProgramDetail programDetail;

    LoginCompleteCallback(final AuthStateListener parent,
            final ProgramDetail program) {
        this.authListener = parent;
        this.programDetail = program;
    }

    @Override
    public final void onSuccess() {
        authListener.owner.owner.onProgramReady(
                authListener.loginView, programDetail);
    }

    @Override
    public final void onError(final ApiError.ErrorType apiError) {
        // Progress is hidden only on error; on success the program handling takes the view over.
        authListener.loginView.hideProgress();
        ErrorDialogFactory.create(authListener.owner.owner.context,
                authListener.owner.owner.serviceContext, apiError).show();
    }
}
