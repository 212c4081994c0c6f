package jp.solveren.android.sdk.ui.livemenu;

import jp.solveren.android.sdk.ui.animview.AnimationNotifyView;

final class MenuAdapterListener implements AnimationNotifyView.AnimationListener {

    final LiveMenu owner;

    MenuAdapterListener(LiveMenu owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart() {
        // 処理なし
    }

    @Override
    public final void onAnimationEnd() {
        // When the notice has slid in, the owner's close listener runs if one is set.
        if (owner.menuListener != null) {
            owner.menuListener.onClose();
        }
    }
}
