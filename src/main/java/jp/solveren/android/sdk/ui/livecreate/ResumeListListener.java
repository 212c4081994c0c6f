/*
 * Stores the loaded channel programs in the owning view's pending result; on failure it stops the
 * loading indicator and shows an error dialog straight away.
 */
package jp.solveren.android.sdk.ui.livecreate;

import java.util.List;

import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.api.error2.ApiError;

final class ResumeListListener implements ChannelListLoadTask.ChannelListListener {
    final LiveCreateView owner;

    ResumeListListener(LiveCreateView owner) {
        this.owner = owner;
    }

    @Override
    public final void onChannelsLoaded(List<ProgramDetail> channels) {
        owner.pendingResult.setPrograms(channels);
    }

    @Override
    public final void onChannelsError(ApiError.ErrorCode error) {
        owner.hideLoading();
        LiveCreateView.showErrorDialog(owner, error);
    }
}
