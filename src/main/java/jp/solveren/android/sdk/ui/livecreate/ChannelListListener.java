/*
 * Relays create-status task events into a LiveCreateView: switching to create mode, filling the
 * community selector, storing errors in the pending result, or switching to resume mode once a
 * program exists.
 */
package jp.solveren.android.sdk.ui.livecreate;

import java.util.List;

import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.api.model.RequestEndpoint;
import jp.solveren.android.sdk.api.error2.ApiError;

final class ChannelListListener implements CreateStatusLoadTask.LiveCreateListener {
    final LiveCreateView owner;

    ChannelListListener(LiveCreateView owner) {
        this.owner = owner;
    }

    @Override
    public final void onCreateStarted() {
        owner.setupCreateMode();
    }

    @Override
    public final void onCommunitiesLoaded(List<RequestEndpoint> communities) {
        // Preselects the community saved in the input snapshot; when it is not in the loaded list,
        // indexOf gives -1 and the first entry is chosen instead.
        int currentItemIndex = communities.indexOf(owner.userSession.getLoggerConfig().createSnapshot().getCommunity());
        if (currentItemIndex < 0) {
            currentItemIndex = 0;
        }
        owner.communitySelector.setItemsAndSelect(communities, currentItemIndex);
    }

    @Override
    public final void onError(ApiError.ErrorCode error) {
        owner.pendingResult.setError(error);
    }

    @Override
    public final void onProgramCreated(ProgramDetail liveSettings) {
        owner.setLiveResumeMode(liveSettings);
    }
}
