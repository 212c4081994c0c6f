/*
 * Sets the PublishController's menu entry to ON_AIR on the thread that runs it. It is posted by
 * PublishEventForwarder.onResumed.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.ui.livemenu.LiveMenu;

final class OnAirRunnable implements Runnable {
    final PublishEventForwarder owner;

    OnAirRunnable(PublishEventForwarder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.updateMenuEntry(LiveMenu.OnAirState.ON_AIR);
    }
}
