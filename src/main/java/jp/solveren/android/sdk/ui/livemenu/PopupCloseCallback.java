/*
 * Tears down the popup when the menu closes. Focus is dropped and the change applied, the
 * content's views are removed, and the dismissal itself is posted to the handler rather than done
 * here.
 */
package jp.solveren.android.sdk.ui.livemenu;

import android.os.Handler;

final class PopupCloseCallback implements LiveMenuPopup.OnCloseListener {

    final LiveMenuPopup popup;
    final Handler handler;

    PopupCloseCallback(LiveMenuPopup popup, Handler handler) {
        this.popup = popup;
        this.handler = handler;
    }

    @Override
    public final void onClose() {
        popup.setFocusable(false);
        popup.update();
        popup.content.removeAllViews();
        handler.post(new DismissRunnable(this));
    }

}
