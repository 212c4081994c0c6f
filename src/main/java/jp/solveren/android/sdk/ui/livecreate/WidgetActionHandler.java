/*
 * Click action that toggles the owning view's layout controller each time the base
 * ActionClickListener calls onClickAllowed.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.ui.ActionClickListener;

final class WidgetActionHandler extends ActionClickListener {
    final LiveCreateView owner;

    WidgetActionHandler(LiveCreateView owner, ActionClickListener.ActionCallback actionCallback) {
        super(actionCallback);
        this.owner = owner;
    }

    @Override
    protected final void onClickAllowed() {
        owner.layoutController.toggle();
    }
}
