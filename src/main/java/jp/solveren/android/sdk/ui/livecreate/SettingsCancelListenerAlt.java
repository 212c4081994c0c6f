/*
 * Works like the button handler for SettingsErrorHandler but is bound to SettingsErrorHandlerAlt;
 * a click returns the flow to its special view.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.content.DialogInterface;

final class SettingsCancelListenerAlt implements DialogInterface.OnClickListener {

    final SettingsErrorHandlerAlt owner;

    SettingsCancelListenerAlt(final SettingsErrorHandlerAlt parent) {
        this.owner = parent;
    }

    @Override
    public final void onClick(DialogInterface d, int w) {
        owner.owner.pushSpecialView();
    }
}
