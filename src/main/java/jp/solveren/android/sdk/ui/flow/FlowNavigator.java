/*
 * Maps the animator's back navigation to popView and its close navigation to pushSpecialView, so a
 * close always plays the closing screen rather than dismissing at once.
 */
package jp.solveren.android.sdk.ui.flow;

final class FlowNavigator implements FlowViewAnimator.FlowNavigationListener {

    final BaseViewFlow flow;

    FlowNavigator(BaseViewFlow flow) {
        this.flow = flow;
    }

    @Override
    public final void onBack() {
        flow.popView();
    }

    @Override
    public final void onClose() {
        flow.pushSpecialView();
    }

}
