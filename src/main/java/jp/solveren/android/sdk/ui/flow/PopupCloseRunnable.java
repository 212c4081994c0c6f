/*
 * Handler task posted by PopupCloseAdapter; it dismisses the popup, which then runs the
 * PopupDismissWrapper chain.
 */
package jp.solveren.android.sdk.ui.flow;

final class PopupCloseRunnable implements Runnable {

    final PopupCloseAdapter adapter;

    PopupCloseRunnable(PopupCloseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.popupWindow.dismiss();
    }

}
