/*
 * Dismisses the dialog whichever button was pressed; AuthNoticeDialogs uses it for the cancel
 * button.
 */
package jp.solveren.android.sdk.ui.login2;

import android.content.DialogInterface;

/**
 * ダイアログの「閉じる」クリックイベントを処理するリスナー実装。
 */
final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
