/*
 * Keeps the popup's system UI flags fixed: on every visibility change it reapplies the flags
 * captured when the popup was shown, ignoring the new value.
 */
package jp.solveren.android.sdk.ui.livemenu;

import android.view.View;

final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    final LiveMenuPopup popup;
    final int vis;

    SystemUiVisibilityListener(LiveMenuPopup popup, int vis) {
        this.popup = popup;
        this.vis = vis;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        popup.getContentView().setSystemUiVisibility(vis);
    }

}
