/*
 * Dialog button handler for SettingsErrorHandler's error dialog; a click returns the flow to its
 * special view.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.content.DialogInterface;

final class SettingsCancelListener implements DialogInterface.OnClickListener {

    final SettingsErrorHandler owner;

    SettingsCancelListener(final SettingsErrorHandler parent) {
        this.owner = parent;
    }

    @Override
    public final void onClick(DialogInterface d, int w) {
        owner.owner.pushSpecialView();
    }
}
