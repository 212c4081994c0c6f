/*
 * Handles the header's back action by saving the form state first and then, if a listener is
 * attached, asking it for the settings screen.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.ui.commonheader.HeaderBase;

final class HeaderBackListener implements HeaderBase.CancelListener {
    final LiveCreateView owner;

    HeaderBackListener(LiveCreateView owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel() {
        LiveCreateView.saveLiveCreateState(this.owner);
        if (this.owner.listener != null) {
            this.owner.listener.onSettingsRequested();
        }
    }
}
