/*
 * Click handler that opens the host ItemSelectorView's dialog, which must already exist when the
 * view is clicked.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.view.View;

final class ShowMenuClickListener implements View.OnClickListener {
    final ItemSelectorView host;

    ShowMenuClickListener(ItemSelectorView host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        this.host.dialog.show();
    }
}
