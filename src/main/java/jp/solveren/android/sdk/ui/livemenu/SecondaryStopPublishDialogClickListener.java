/*
 * Confirms a stop requested from the landscape menu by calling the owner's onStopConfirmed,
 * provided a listener is set at click time.
 */
package jp.solveren.android.sdk.ui.livemenu;

import android.content.DialogInterface;

final class SecondaryStopPublishDialogClickListener implements DialogInterface.OnClickListener {

    final SecondaryMenuEventListener menuListener;

    SecondaryStopPublishDialogClickListener(SecondaryMenuEventListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The click's which value is not checked, so any dialog button that reaches this listener
        // confirms the stop.
        if (menuListener.owner.listener != null) {
            menuListener.owner.listener.onStopConfirmed();
        }
    }
}
