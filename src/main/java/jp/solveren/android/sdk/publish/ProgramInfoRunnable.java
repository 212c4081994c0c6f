/*
 * Refreshes the menu state and then hands the received program counts to the listener's
 * onProgramStatisticsUpdated. The menu refresh happens even when no listener is set.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.api.model.ProgramCounts;

final class ProgramInfoRunnable implements Runnable {
    final PublishEventForwarder owner;
    final ProgramCounts info;

    ProgramInfoRunnable(PublishEventForwarder owner, ProgramCounts info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public final void run() {
        owner.owner.refreshMenuState();

        if (owner.owner.listener != null) {
            owner.owner.listener.onProgramStatisticsUpdated(info);
        }
    }
}
