/*
 * Closes the popup when the flow's close animation ends. Focus is dropped and applied at once so
 * the window stops taking keys, and the dismiss is posted to the handler so it runs after the
 * current callback returns.
 */
package jp.solveren.android.sdk.ui.flow;

import android.os.Handler;

final class PopupCloseAdapter implements FlowPopupWindow.PopupCloseListener {

    final FlowPopupWindow popupWindow;
    final Handler handler;

    PopupCloseAdapter(FlowPopupWindow popupWindow, Handler handler) {
        this.popupWindow = popupWindow;
        this.handler = handler;
    }

    @Override
    public final void onClose() {
        popupWindow.setFocusable(false);
        popupWindow.update();
        handler.post(new PopupCloseRunnable(this));
    }

}
