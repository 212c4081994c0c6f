/*
 * Handler task, posted by PopupDismissWrapper only when the popup's dismiss callback is non-null,
 * that runs that callback.
 */
package jp.solveren.android.sdk.ui.flow;

final class DismissCallbackRunnable implements Runnable {

    final PopupDismissWrapper wrapper;

    DismissCallbackRunnable(PopupDismissWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        wrapper.popupWindow.dismissCallback.onAction();
    }

}
