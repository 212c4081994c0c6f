/*
 * Dismiss listener that FlowPopupWindow installs around any listener it is given. On dismiss it
 * calls the wrapped listener if there is one, posts the popup's dismiss callback if one is set,
 * and then has the flow send any shutdown callbacks the close animation did not send.
 */
package jp.solveren.android.sdk.ui.flow;

import android.widget.PopupWindow;

final class PopupDismissWrapper implements PopupWindow.OnDismissListener {

    final PopupWindow.OnDismissListener delegate;
    final FlowPopupWindow popupWindow;

    PopupDismissWrapper(FlowPopupWindow popupWindow, PopupWindow.OnDismissListener delegate) {
        this.popupWindow = popupWindow;
        this.delegate = delegate;
    }

    @Override
    public final void onDismiss() {
        if (delegate != null) {
            delegate.onDismiss();
        }
        if (popupWindow.dismissCallback != null) {
            popupWindow.handler.post(new DismissCallbackRunnable(this));
        }
        popupWindow.viewController.notifyTransition();
    }

}
