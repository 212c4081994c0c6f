/*
 * Shows the live menu popup held in the controller's menu reference, then stores that same object
 * as the controller's PopupWindow. It reads menu.get() once for each step.
 */
package jp.solveren.android.sdk.publish;

import android.widget.PopupWindow;

import jp.solveren.android.sdk.ui.livemenu.LiveMenuPopup;

final class ShowPopupRunnable implements Runnable {
    final PublishController owner;

    ShowPopupRunnable(PublishController publishController) {
        owner = publishController;
    }

    @Override
    public final void run() {
        ((LiveMenuPopup) owner.menu.get()).show();
        owner.popup = (PopupWindow) owner.menu.get();
    }
}
