/*
 * Moves the menu's flipper back one page with a second pair of animations and then updates the
 * camera preview position; no listener is notified.
 */
package jp.solveren.android.sdk.ui.livemenu;

import jp.solveren.android.sdk.ui.ActionClickListener;
import jp.solveren.android.sdk.ui.flow.FlowAnimations;

final class ShowPreviousAction extends ActionClickListener {

    final LiveMenuBaseView view;

    ShowPreviousAction(LiveMenuBaseView view, ActionClickListener.ActionCallback callback) {
        super(callback);
        this.view = view;
    }

    @Override
    protected final void onClickAllowed() {
        view.viewFlipper.setInAnimation(FlowAnimations.c());
        view.viewFlipper.setOutAnimation(FlowAnimations.d());
        view.viewFlipper.showPrevious();
        // Called after the switch, once the previous page is current.
        view.updateCameraPreviewPosition();
    }

}
