/*
 * Forwards a compound button's checked state to the menu's comment adapter: checked selects
 * limited mode and unchecked selects normal mode, unless the adapter is already showing all.
 */
package jp.solveren.android.sdk.ui.livemenu;

import android.widget.CompoundButton;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final LiveMenuBaseView menu;

    CheckedChangeListener(LiveMenuBaseView menu) {
        this.menu = menu;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        menu.commentAdapter.setLimitedMode(isChecked);
    }

}
