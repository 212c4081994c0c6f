package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.api.model.ProgramDetail;

/**
 * Updates the information fields whenever another channel is picked in the selector.
 */
final class ChannelItemSelectListener implements SdkLiveChannelSelectorView.ChannelClickListener {
    final LiveChannelView owner;

    ChannelItemSelectListener(LiveChannelView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(ProgramDetail selected) {
        // The selector holds ProgramDetail items, so this cast fails if anything else is put in
        // it.
        ProgramDetail channel = (ProgramDetail) selected;
        owner.setInformationView(channel);
    }
}
