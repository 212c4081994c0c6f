/*
 * Timer tick that starts one statistics fetch for the owner's token and sends the outcome to a
 * HeartbeatResultListener.
 */
package jp.solveren.android.sdk.publish;

import java.util.TimerTask;

import jp.solveren.android.sdk.domain.task.OnceTaskRunner;

final class HeartbeatTask extends TimerTask {
    final HeartbeatTimer owner;

    HeartbeatTask(HeartbeatTimer owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // A new task is built on every tick, since an AsyncTask can be executed only once.
        final ProgramFetchTask task = new ProgramFetchTask(
                owner.token, owner.client, new OnceTaskRunner<>(owner.client));
        task.setCallback(new HeartbeatResultListener(owner));
        task.execute();
    }
}
