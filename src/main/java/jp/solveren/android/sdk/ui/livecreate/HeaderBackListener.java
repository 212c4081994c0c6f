package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.ui.commonheader.CommonHeader;

/**
 * Back in the header resets the view and then asks for settings.
 */
final class HeaderBackListener implements CommonHeader.BackListener {
    final LiveCreateView owner;

    HeaderBackListener(LiveCreateView owner) {
        this.owner = owner;
    }

    @Override
    public final void onBackPressed() {
        // Reset happens even when no listener is set.
        LiveCreateView.resetViewState(this.owner);
        if (this.owner.listener != null) {
            this.owner.listener.onSettingsRequested();
        }
    }
}
