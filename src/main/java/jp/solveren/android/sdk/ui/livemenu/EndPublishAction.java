/*
 * Handles the end-publish button by telling the menu's listener that the menu was closed; without
 * a listener the click does nothing.
 */
package jp.solveren.android.sdk.ui.livemenu;

import jp.solveren.android.sdk.ui.ActionClickListener;

final class EndPublishAction extends ActionClickListener {

    final LiveMenuBaseView view;

    EndPublishAction(LiveMenuBaseView view, ActionClickListener.ActionCallback callback) {
        super(callback);
        this.view = view;
    }

    @Override
    protected final void onClickAllowed() {
        if (view.listener != null) {
            view.listener.onMenuClosed();
        }
    }

}
