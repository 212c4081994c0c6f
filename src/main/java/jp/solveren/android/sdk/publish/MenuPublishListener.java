/*
 * Handles the submit of the live-create flow: it stores the program id as the current user id,
 * builds a new LivePublisher into the controller's session, clears the buffered comments, tells
 * the event listener publishing is ready and shows the id in the live menu.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.api.model.StreamInfo;
import jp.solveren.android.sdk.api.model.ThreadInfo;
import jp.solveren.android.sdk.ui.livecreate.LiveCreateViewFlow;
import jp.solveren.android.sdk.ui.livemenu.LiveMenuPopup;

final class MenuPublishListener implements LiveCreateViewFlow.OnLiveCreateListener {
    final ShowMenuTask owner;
    
    MenuPublishListener(ShowMenuTask task) {
        this.owner = task;
    }
    
    @Override
    public final void onSubmit(ProgramDetail detail, ThreadInfo thread, StreamInfo playback) {
        this.owner.owner.context.getReceiverConfig().setCurrentUserId(detail.getId());
        // Release mode, the declared network-state permission and the validator's camera-forbidden
        // flag are passed in as they stand at submit time.
        this.owner.owner.session = new LivePublisher(this.owner.owner.activity, this.owner.owner.context, detail, thread, playback, this.owner.owner.createSessionListener(), this.owner.owner.publishState, this.owner.owner.isReleaseMode(), this.owner.owner.hasPermission("android.permission.ACCESS_NETWORK_STATE"), new Flag(this.owner.owner.policy.isCameraUseForbidden()));
        this.owner.owner.recentComments.clear();
        this.owner.owner.listener.onReadyForPublishing();
        ((LiveMenuPopup) this.owner.owner.menu.get()).setMessage(detail.getId());
    }
}
