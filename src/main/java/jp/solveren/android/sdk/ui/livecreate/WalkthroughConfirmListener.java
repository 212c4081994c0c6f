/*
 * When the walkthrough finishes, stores the walkthrough_confirmed flag as true and then shows the
 * channel view.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.view.View;

import jp.solveren.android.sdk.ui.walkthrough.WalkThroughView;

final class WalkthroughConfirmListener implements
        WalkThroughView.WalkThroughViewListener {

    final LiveCreateViewFlow owner;

    WalkthroughConfirmListener(final LiveCreateViewFlow parent) {
        this.owner = parent;
    }

    @Override
    public final void onFinish() {
        // commit writes synchronously, so the flag is stored before the channel view is pushed.
        owner.walkthroughRepository
                .edit()
                .putBoolean("walkthrough_confirmed",
                        true).commit();
        owner.pushView((View)owner.channelView.get());
    }
}
