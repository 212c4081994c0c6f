/*
 * Forwards the close animation of the view added by pushSpecialView. Its start becomes
 * onShutdownStart. Its end first calls the popup close listener, which FlowPopupWindow sets to
 * close the popup, and then calls onShutdownEnd.
 */
package jp.solveren.android.sdk.ui.flow;

import jp.solveren.android.sdk.ui.animview.AnimationNotifyView;

final class FlowCallbackAdapter implements AnimationNotifyView.AnimationListener {

    final BaseViewFlow viewFlow;

    FlowCallbackAdapter(BaseViewFlow viewFlow) {
        this.viewFlow = viewFlow;
    }

    @Override
    public final void onAnimationStart() {
        if (viewFlow.viewListener != null) {
            viewFlow.viewListener.onShutdownStart();
            // Marked only when a listener actually got the call, so notifyTransition sends
            // onShutdownStart itself if no listener was set at this point.
            viewFlow.hideNotified = true;
        }
    }

    @Override
    public final void onAnimationEnd() {
        if (viewFlow.popupCloseListener != null) {
            viewFlow.popupCloseListener.onClose();
        }
        if (viewFlow.viewListener != null) {
            viewFlow.viewListener.onShutdownEnd();
            viewFlow.showNotified = true;
        }
    }

}
