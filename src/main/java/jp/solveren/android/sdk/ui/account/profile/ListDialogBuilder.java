/*
 * Alert dialog builder for the profile's single-choice lists: create builds the dialog as usual,
 * then keeps the list's scrollbar permanently visible and attaches a focus listener that receives
 * this builder and the list.
 */
package jp.solveren.android.sdk.ui.account.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ListView;

final class ListDialogBuilder extends AlertDialog.Builder {
    final AccountProfileDialog owner;
    final int themeId;

    ListDialogBuilder(AccountProfileDialog dialog, Context activity, int inner) {
        super(activity);
        this.owner = dialog;
        this.themeId = inner;
    }

    @Override
    public final AlertDialog create() {
        AlertDialog alertDialog = super.create();
        ListView listView = alertDialog.getListView();
        listView.setScrollbarFadingEnabled(false);
        listView.setOnFocusChangeListener(new ListFocusChangeListener(this, listView));
        return alertDialog;
    }
}
