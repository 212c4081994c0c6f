/*
 * Switches the menu entry to RECONNECTING and, when a listener is set, reports
 * onBeginWaitingForPublishing. It is posted by PublishEventForwarder.onStarted.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.ui.livemenu.LiveMenu;

final class ReconnectingRunnable implements Runnable {
    final PublishEventForwarder owner;

    ReconnectingRunnable(PublishEventForwarder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.updateMenuEntry(LiveMenu.OnAirState.RECONNECTING);
        if (owner.owner.listener != null) {
            owner.owner.listener.onBeginWaitingForPublishing();
        }
    }
}
