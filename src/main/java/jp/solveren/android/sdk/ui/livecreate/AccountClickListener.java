/*
 * Forwards a click on the account menu entry to the owning view's listener as onAccountClick when
 * the base class calls onClickAllowed. Nothing happens if no listener is set.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.ui.ActionClickListener;

final class AccountClickListener extends ActionClickListener {
    final LiveChannelView owner;

    AccountClickListener(LiveChannelView owner, ActionClickListener.ActionCallback liveChannelView) {
        super(liveChannelView);
        this.owner = owner;
    }

    @Override
    protected void onClickAllowed() {
        if (owner.listener != null) {
            owner.listener.onAccountClick();
        }
    }
}
