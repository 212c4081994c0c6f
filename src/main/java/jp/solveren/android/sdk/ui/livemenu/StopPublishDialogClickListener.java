/*
 * Confirms a stop requested from the portrait menu by calling the owner's onStopConfirmed,
 * provided a listener is set at click time.
 */
package jp.solveren.android.sdk.ui.livemenu;

import android.content.DialogInterface;

final class StopPublishDialogClickListener implements DialogInterface.OnClickListener {

    final MenuEventListener menuListener;

    StopPublishDialogClickListener(MenuEventListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which value is ignored, so any button wired to this listener confirms the stop.
        if (menuListener.owner.listener != null) {
            menuListener.owner.listener.onStopConfirmed();
        }
    }
}
