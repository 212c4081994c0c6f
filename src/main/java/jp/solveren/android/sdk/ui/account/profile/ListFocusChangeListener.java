package jp.solveren.android.sdk.ui.account.profile;

import android.view.View;
import android.widget.ListView;

/**
 * When the list gets focus, moves the selection to the checked row so it is in view.
 */
final class ListFocusChangeListener implements View.OnFocusChangeListener {
    final ListDialogBuilder builder;
    final ListView listView;

    ListFocusChangeListener(ListDialogBuilder builder, ListView listView) {
        this.builder = builder;
        this.listView = listView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The selection moves only when the list gains focus; losing focus leaves it as it is.
            listView.setSelection(builder.themeId);
        }
    }
}
