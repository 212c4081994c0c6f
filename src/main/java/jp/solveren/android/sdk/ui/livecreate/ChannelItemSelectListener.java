/*
 * Refreshes the owning view's title, description and time fields each time an item is picked in
 * the channel selector.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.api.model.ProgramDetail;

final class ChannelItemSelectListener implements SdkLiveChannelSelectorView.ChannelClickListener {
    final LiveChannelView owner;

    ChannelItemSelectListener(LiveChannelView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(ProgramDetail selected) {
        owner.setInformationView(selected);
    }
}
