/*
 * Carries one ProgramDetail and, when run, hands it to onProgramCreated on the owning
 * CreateStatusLoadTask's listener, which is read at run time rather than at construction.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.api.model.ProgramDetail;

final class ChannelUpdateRunnable implements Runnable {
    final CreateStatusLoadTask owner;
    final ProgramDetail channel;

    ChannelUpdateRunnable(CreateStatusLoadTask owner, ProgramDetail programDetail) {
        this.owner = owner;
        this.channel = programDetail;
    }

    @Override
    public final void run() {
        this.owner.listener.onProgramCreated(this.channel);
    }
}
