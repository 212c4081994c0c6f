/*
 * Posted when neither a front camera nor a microphone exists while the camera or mic setting is
 * on; passes a localized message to onNoAvailableCameraDevice, and does nothing without an event
 * listener.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.R;

final class ShowUnavailableMessageTask implements Runnable {
    final PublishController owner;
    
    ShowUnavailableMessageTask(PublishController controller) {
        this.owner = controller;
    }
    
    @Override
    public final void run() {
        if (this.owner.listener != null) {
            this.owner.listener.onNoAvailableCameraDevice(this.owner.activity.getString(R.string.niconico_sdk_prefix_publish_event_camera_and_mic_unavailable));
        }
    }
}
