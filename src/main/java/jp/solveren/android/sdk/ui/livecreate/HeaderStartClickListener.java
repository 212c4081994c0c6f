/*
 * Account-button click handler: once a click is allowed, it calls onStartEnabledChanged(false) on
 * the owning view's listener, if one is set.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.ui.ActionClickListener;

final class HeaderStartClickListener extends ActionClickListener {

    final LiveCreateView owner;

    HeaderStartClickListener(LiveCreateView owner, ActionCallback actionCallback) {
        super(actionCallback);
        this.owner = owner;
    }

    @Override
    protected final void onClickAllowed() {
        if (owner.listener != null) {
            owner.listener.onStartEnabledChanged(false);
        }
    }
}
