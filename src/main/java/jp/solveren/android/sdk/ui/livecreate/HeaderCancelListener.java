/*
 * Header cancel handler for resume mode: on cancel it asks the owning view's listener, if one is
 * set, to open the settings screen.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.ui.commonheader.HeaderBase;

final class HeaderCancelListener implements HeaderBase.CancelListener {

    final LiveCreateView owner;

    HeaderCancelListener(LiveCreateView owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel() {
        if (owner.listener != null) {
            // 設定が要求された事を通知
            owner.listener.onSettingsRequested();
        }
    }
}
