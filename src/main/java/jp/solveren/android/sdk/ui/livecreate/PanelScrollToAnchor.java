/*
 * Smoothly scrolls the controller's ScrollView until the anchor view's top edge is at the top of
 * the visible area.
 */
package jp.solveren.android.sdk.ui.livecreate;

final class PanelScrollToAnchor implements Runnable {

    final PanelSlideController outer;

    PanelScrollToAnchor(PanelSlideController controller) {
        outer = controller;
    }

    @Override
    public final void run() {
        outer.scrollView.smoothScrollTo(0, outer.anchorView.getTop());
    }
}
