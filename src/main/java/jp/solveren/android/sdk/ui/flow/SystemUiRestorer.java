/*
 * Keeps the popup content on the system UI flags the activity had when showPopup ran, by setting
 * the saved flags back on the content view on each reported visibility change.
 */
package jp.solveren.android.sdk.ui.flow;

import android.view.View;

final class SystemUiRestorer implements View.OnSystemUiVisibilityChangeListener {

    final FlowPopupWindow popupWindow;
    final int savedSystemUi;

    SystemUiRestorer(FlowPopupWindow popupWindow, int savedSystemUi) {
        this.popupWindow = popupWindow;
        this.savedSystemUi = savedSystemUi;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        popupWindow.getContentView().setSystemUiVisibility(savedSystemUi);
    }

}
