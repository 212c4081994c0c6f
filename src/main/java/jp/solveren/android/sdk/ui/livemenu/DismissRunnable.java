/*
 * Dismisses the popup held by a close callback; it is posted to a handler so the dismissal runs
 * there rather than inside the close call.
 */
package jp.solveren.android.sdk.ui.livemenu;

final class DismissRunnable implements Runnable {

    final PopupCloseCallback outer;

    DismissRunnable(PopupCloseCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.popup.dismiss();
    }

}
