/*
 * Runs the closing animation of PanelSlideController one frame at a time. It sets the panel's
 * height from the controller's Scroller and reposts itself until the scroll ends, then hides the
 * panel and calls onClosed.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.view.View;
import android.view.ViewGroup.LayoutParams;

final class PanelExpandStep implements Runnable {

    final PanelSlideController outer;

    PanelExpandStep(PanelSlideController controller) {
        outer = controller;
    }

    @Override
    public final void run() {
        if (outer.scroller.computeScrollOffset()) {
            outer.view.getLayoutParams().height = outer.scroller.getCurrY();
            outer.view.requestLayout();
            outer.view.post(this);
        } else {
            // The height goes back to WRAP_CONTENT before hiding, so the next open measures the
            // panel at its natural size instead of the final zero.
            outer.view.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            outer.view.requestLayout();
            outer.view.setVisibility(View.GONE);
            if (outer.listener != null) {
                outer.listener.onClosed();
            }
            outer.animating = false;
        }
    }
}
