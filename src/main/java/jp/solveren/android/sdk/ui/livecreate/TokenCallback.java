/*
 * Final step of login. LoginTask's token becomes the verification view's session, and that view is
 * pushed. On error the form's loading state ends and an error dialog shows the code.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.view.View;

import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogs;
import jp.solveren.android.sdk.ui.login.LoginFormView;
import jp.solveren.android.sdk.ui.login.LoginTask;

final class TokenCallback implements LoginTask.LoginCallback {

    final LoginFlowCallback parent;

    TokenCallback(final LoginFlowCallback owner) {
        this.parent = owner;
    }

    @Override
    public final void onSuccess(final String token) {
        // The session is set before the push, so the view already holds the token when it is
        // shown.
        parent.parent.owner.verificationView.setSession(token);
        parent.parent.owner.pushView((View)parent.parent.owner.verificationView.get());
    }

    @Override
    public final void onError(final ApiError.ErrorCode apiError) {
        ((LoginFormView)parent.parent.owner.loginForm
                .get()).hideLoading();
        ErrorDialogs.createErrorDialog(parent.parent.owner.context,
                parent.parent.owner.serviceContext, apiError)
                .show();
    }
}
