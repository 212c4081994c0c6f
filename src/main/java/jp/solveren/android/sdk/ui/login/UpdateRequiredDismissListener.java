/*
 * Handles the buttons of the update-required error dialog shown by LoginFormListener; any button
 * press pushes the LoginView's special view.
 */
package jp.solveren.android.sdk.ui.login;

import android.content.DialogInterface;

final class UpdateRequiredDismissListener implements DialogInterface.OnClickListener {

    final LoginFormListener formListener;

    UpdateRequiredDismissListener(LoginFormListener formListener) {
        this.formListener = formListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.formListener.owner.pushSpecialView();
    }
}
