/*
 * Moves the menu's flipper to its next page with one pair of animations, then tells the listener
 * that the animation was shown and the camera preview closed.
 */
package jp.solveren.android.sdk.ui.livemenu;

import jp.solveren.android.sdk.ui.ActionClickListener;
import jp.solveren.android.sdk.ui.flow.FlowAnimations;

final class ShowNextAction extends ActionClickListener {

    final LiveMenuBaseView view;

    ShowNextAction(LiveMenuBaseView view, ActionClickListener.ActionCallback callback) {
        super(callback);
        this.view = view;
    }

    @Override
    protected final void onClickAllowed() {
        // Animations are set before showNext because the flipper applies the ones in place at the
        // moment of the switch.
        view.viewFlipper.setInAnimation(FlowAnimations.a());
        view.viewFlipper.setOutAnimation(FlowAnimations.b());
        view.viewFlipper.showNext();
        if (view.listener != null) {
            view.listener.onAnimationShow();
            view.listener.onCameraPreviewClose();
        }
    }

}
