/*
 * Handles a tap in the selector's list dialog: it stores the tapped adapter item as the selection,
 * tells the optional item listener, then closes the dialog.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectListener implements AdapterView.OnItemClickListener {

    final ItemSelectorView selector;

    ItemSelectListener(final ItemSelectorView view) {
        selector = view;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        selector.updateSelection(
                selector.adapter.getItem(position));
        if (selector.itemClickListener != null) {
            // Passes currentItem rather than the raw adapter item, so the listener sees whatever
            // updateSelection stored.
            selector.itemClickListener.onItemClick(selector.currentItem);
        }
        selector.dialog.dismiss();
    }
}
