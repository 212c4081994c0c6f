/*
 * Handles the buttons of the not-ready validation dialog from LoginEventListener; any button press
 * calls the form listener's onRetry.
 */
package jp.solveren.android.sdk.ui.login;

import android.content.DialogInterface;

final class ValidationRetryListener implements DialogInterface.OnClickListener {

    final LoginEventListener owner;

    ValidationRetryListener(LoginEventListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.owner.listener.onRetry();
    }
}
