package jp.solveren.android.sdk.ui.dialog;

import android.content.DialogInterface;

/**
 * ダイアログの表示時に、ダイアログ表示中であることを設定するリスナーです。
 */
final class ShowListener implements DialogInterface.OnShowListener {
    /**
     * ダイアログビルダです。
     */
    final DialogBuilderImpl dialog;

    /**
     * ShowListenerを生成します。
     *
     * @param dialog ダイアログビルダ
     */
    ShowListener(final DialogBuilderImpl dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        // Marks a dialog as showing in the shared receiver config; isActionAllowed in the views
        // checks this flag to refuse actions.
        dialog.session.getReceiverConfig().setDialogShowing(true);
    }
}
