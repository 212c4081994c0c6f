/*
 * Button handler for the update-required dialog shown by LoginErrorHandler; a click sends the flow
 * to its special view.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.content.DialogInterface;

final class UpdateRequiredDismissListener implements DialogInterface.OnClickListener {

    final LoginErrorHandler owner;

    UpdateRequiredDismissListener(final LoginErrorHandler parent) {
        this.owner = parent;
    }

    @Override
    public final void onClick(DialogInterface d, int w) {
        owner.owner.pushSpecialView();
    }
}
