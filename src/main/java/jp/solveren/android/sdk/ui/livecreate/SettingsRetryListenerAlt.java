/*
 * Settings button of SettingsErrorHandlerAlt's error dialog: it opens the account info view with
 * the flag set to true, as AuthStateListener's onCancel does.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.content.DialogInterface;

final class SettingsRetryListenerAlt implements DialogInterface.OnClickListener {

    final SettingsErrorHandlerAlt owner;

    SettingsRetryListenerAlt(final SettingsErrorHandlerAlt parent) {
        this.owner = parent;
    }

    @Override
    public final void onClick(DialogInterface d, int w) {
        LiveCreateViewFlow.showAccountInfoView(owner.owner, true);
    }
}
