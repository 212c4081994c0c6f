package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.backend.core.ApiError;

/**
 * Lock check result for a program about to be published; progress is hidden on both paths.
 */
final class PublishCallback implements ProgramLockCheckTask.ProgramLockCheckListener {

    final LiveCreateView owner;
    final ProgramDetail program;
    final LiveChannelView channelView;

    PublishCallback(final LiveCreateView liveCreateView,
            final ProgramDetail programDetail, final LiveChannelView liveChannelView) {
        this.channelView = liveChannelView;
        this.owner = liveCreateView;
        this.program = programDetail;
    }

    @Override
    public final void onLockCheckPassed() {
        // The program is set only when the check passes.
        owner.setProgram(program);
        channelView.hideProgress();
    }

    @Override
    public final void onLockCheckError(final ApiError.ErrorType apiError) {
        // The dialog is shown before progress is hidden, in the same order as the success path.
        channelView.showErrorDialog(apiError);
        channelView.hideProgress();
    }
}
