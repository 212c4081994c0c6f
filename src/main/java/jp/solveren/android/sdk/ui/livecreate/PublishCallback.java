/*
 * Receives the program lock check result for a channel about to be published. A passed check asks
 * the flow to load the program detail, and an error shows a dialog on the channel view. Both paths
 * end by hiding that view's progress.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.api.error2.ApiError;

final class PublishCallback implements ProgramLockCheckTask.ProgramLockCheckListener {

    final LiveCreateViewFlow owner;
    final ProgramDetail program;
    final LiveChannelView channelView;

    PublishCallback(final LiveCreateViewFlow liveCreateView,
            final ProgramDetail programDetail, final LiveChannelView liveChannelView) {
        this.channelView = liveChannelView;
        this.owner = liveCreateView;
        this.program = programDetail;
    }

    @Override
    public final void onLockCheckPassed() {
        LiveCreateViewFlow.loadProgramDetail(owner, program);
        channelView.hideProgress();
    }

    @Override
    public final void onLockCheckError(final ApiError.ErrorCode apiError) {
        channelView.showErrorDialog(apiError);
        channelView.hideProgress();
    }
}
