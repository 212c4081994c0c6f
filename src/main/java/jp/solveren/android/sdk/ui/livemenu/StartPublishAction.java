/*
 * Handles this button by calling onStopRequested on the menu's listener; when no listener is set,
 * the click does nothing.
 */
package jp.solveren.android.sdk.ui.livemenu;

import jp.solveren.android.sdk.ui.ActionClickListener;

final class StartPublishAction extends ActionClickListener {

    final LiveMenuBaseView view;

    StartPublishAction(LiveMenuBaseView view, ActionClickListener.ActionCallback callback) {
        super(callback);
        this.view = view;
    }

    @Override
    protected final void onClickAllowed() {
        if (view.listener != null) {
            view.listener.onStopRequested();
        }
    }

}
