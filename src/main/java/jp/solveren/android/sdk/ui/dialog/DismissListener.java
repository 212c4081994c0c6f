/*
 * Clears the session's dialog-showing flag when a dialog built by DialogBuilderImpl closes,
 * undoing what ShowListener set; views read this flag in isActionAllowed.
 */
package jp.solveren.android.sdk.ui.dialog;

import android.content.DialogInterface;

/**
 * ダイアログが閉じられた時に、ダイアログ表示中の状態を解除するリスナーです。
 */
final class DismissListener implements DialogInterface.OnDismissListener {
    /**
     * ダイアログビルダです。
     */
    final DialogBuilderImpl dialog;

    /**
     * DismissListenerを生成します。
     *
     * @param dialog ダイアログビルダ
     */
    DismissListener(final DialogBuilderImpl dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        dialog.session.getReceiverConfig().setDialogShowing(false);
    }
}
