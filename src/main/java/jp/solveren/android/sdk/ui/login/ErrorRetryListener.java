/*
 * Handles the buttons of the state-error dialog built by LoginEventListener; any button press
 * calls the form listener's onRetry.
 */
package jp.solveren.android.sdk.ui.login;

import android.content.DialogInterface;

final class ErrorRetryListener implements DialogInterface.OnClickListener {

    final LoginEventListener owner;

    ErrorRetryListener(LoginEventListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.owner.listener.onRetry();
    }
}
