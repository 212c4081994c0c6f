/*
 * Opens and closes a panel view. toggle hides a visible panel by animating its height to zero
 * through PanelExpandStep, or shows a hidden one and scrolls to the anchor through
 * PanelScrollToAnchor. Both runnables read this object's fields directly.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;
import android.widget.Scroller;

public final class PanelSlideController {

    public interface PanelSlideListener {
        void onOpen();
        void onClose();
        void onClosed();
    }

    final ScrollView scrollView;

    final View anchorView;

    PanelSlideListener listener;

    boolean animating;

    private final Runnable hideStep;

    private final Runnable showStep = new PanelScrollToAnchor(this);

    final View view;

    final Scroller scroller;

    public PanelSlideController(Context context, View targetView, ScrollView scroll, View anchor) {
        hideStep = new PanelExpandStep(this);
        view = targetView;
        scrollView = scroll;
        anchorView = anchor;
        scroller = new Scroller(context, new DecelerateInterpolator());
    }

    public final void toggle() {
        // Calls are ignored while animating is true; PanelExpandStep clears the flag once a close
        // has finished.
        if (animating) {
            return;
        }

        if (view.getVisibility() == View.VISIBLE) {
            if (listener != null) {
                listener.onClose();
            }
            int viewHeight = view.getMeasuredHeight();
            // Scrolls Y from the measured height down to zero; for example, a 300px panel starts
            // at 300 with a delta of -300. PanelExpandStep copies each current Y into the layout
            // height.
            scroller.startScroll(0, viewHeight, 0, -viewHeight);
            view.post(hideStep);
        } else {
            if (listener != null) {
                listener.onOpen();
            }
            view.setVisibility(View.VISIBLE);
            // Posted rather than run at once, so the scroll happens on a later pass of the UI
            // thread, after the panel has been made visible.
            view.post(showStep);
        }
    }

    public final void setListener(PanelSlideListener slideListener) {
        listener = slideListener;
    }
}
