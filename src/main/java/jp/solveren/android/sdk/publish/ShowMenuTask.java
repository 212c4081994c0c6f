/*
 * Builds and shows the live-create popup on the UI thread, as showPublishView schedules it. The
 * flow is kept in liveCreateView so updatePublishability can reach it, its submit goes to
 * MenuPublishListener, and the popup is stored in popup, which makes isPopupShown true.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.ui.flow.FlowPopupWindow;
import jp.solveren.android.sdk.ui.livecreate.LiveCreateViewFlow;

final class ShowMenuTask implements Runnable {
    final PublishController owner;
    
    ShowMenuTask(PublishController controller) {
        this.owner = controller;
    }
    
    @Override
    public final void run() {
        this.owner.liveCreateView = new LiveCreateViewFlow(this.owner.activity, this.owner.context, this.owner.handler);
        this.owner.liveCreateView.setListener(new MenuPublishListener(this));
        this.owner.liveCreateView.setViewListener(this.owner.eventListener);
        FlowPopupWindow popup = new FlowPopupWindow(this.owner.activity, this.owner.handler, this.owner.liveCreateView);
        popup.setOnDismissListener(this.owner.dismissListener);
        popup.showPopup();
        this.owner.popup = popup;
    }
}
