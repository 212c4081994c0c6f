/*
 * A TimerTask that, on each timer tick, asks its SyncedTimer to report progress through the static
 * notifyProgress helper.
 */
package jp.solveren.android.sdk.publish;

import java.util.TimerTask;

final class SyncTimerTask extends TimerTask {
    final SyncedTimer owner;

    SyncTimerTask(SyncedTimer owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SyncedTimer.notifyProgress(owner);
    }

}
