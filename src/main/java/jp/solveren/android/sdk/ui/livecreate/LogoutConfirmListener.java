/*
 * Runs when the logout notice is confirmed. It clears the login form and shows it, then removes
 * the toggle view from the animator so that view is no longer among the flow's views.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.content.DialogInterface;
import android.view.View;

import jp.solveren.android.sdk.ui.login.LoginFormView;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final LogoutHandler owner;

    LogoutConfirmListener(LogoutHandler parent) {
        owner = parent;
    }

    @Override
    public final void onClick(DialogInterface d, int w) {
        ((LoginFormView)owner.owner.loginForm.get()).clearForm();
        owner.owner.pushView((View)owner.owner.loginForm.get());
        owner.owner.viewAnimator.removeView((View) owner.owner.toggleView.get());
    }
}
