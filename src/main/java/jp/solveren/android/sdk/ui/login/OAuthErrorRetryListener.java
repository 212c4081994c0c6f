/*
 * Handles the buttons of the OAuth request's error dialog: any button press pushes the LoginView's
 * special view, reached through the callback's OAuthListener.
 */
package jp.solveren.android.sdk.ui.login;

import android.content.DialogInterface;

final class OAuthErrorRetryListener implements DialogInterface.OnClickListener {

    final OAuthLoginCallback listener;

    OAuthErrorRetryListener(OAuthLoginCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.listener.listener.owner.pushSpecialView();
    }
}
