/*
 * Carries a program's detail together with the one thread and one stream that ProgramLoadTask
 * picked. It delivers all three in a single onProgramLoaded call when the Handler runs it. The
 * fields are final, so the values are fixed when it is posted.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.api.model.StreamInfo;
import jp.solveren.android.sdk.api.model.ThreadInfo;

final class ProgramLoadSuccessNotifier implements Runnable {
    final ProgramDetail programDetail;
    final ThreadInfo threadInfo;
    final StreamInfo streamInfo;
    final ProgramLoadTask task;

    ProgramLoadSuccessNotifier(ProgramLoadTask task, ProgramDetail programDetail,
                                          ThreadInfo threadInfo, StreamInfo streamInfo) {
        this.task = task;
        this.programDetail = programDetail;
        this.threadInfo = threadInfo;
        this.streamInfo = streamInfo;
    }

    @Override
    public final void run() {
        task.listener.onProgramLoaded(programDetail, threadInfo, streamInfo);
    }
}
