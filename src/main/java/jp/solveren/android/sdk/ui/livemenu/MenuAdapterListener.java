package jp.solveren.android.sdk.ui.livemenu;

import jp.solveren.android.sdk.ui.notice.NoticeView;

final class MenuAdapterListener implements NoticeView.Listener {

    final LiveMenu owner;

    MenuAdapterListener(LiveMenu owner) {
        this.owner = owner;
    }

    @Override
    public final void onShown() {
        // 処理なし
    }

    @Override
    public final void onClosed() {
        // When the notice closes, the owner's pending resume listener runs if one is set.
        if (owner.resumeListener != null) {
            owner.resumeListener.onResume();
        }
    }
}
