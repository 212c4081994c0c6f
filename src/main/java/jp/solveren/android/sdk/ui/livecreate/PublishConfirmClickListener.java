/*
 * On confirmation, this copies the camera and mic toggle states into the session settings, then
 * reports the selector's current item through onChannelPublish if a listener is set. The settings
 * are written first so the listener can read the chosen values.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.content.DialogInterface;

final class PublishConfirmClickListener implements DialogInterface.OnClickListener {
    final StartLiveClickListener owner;

    PublishConfirmClickListener(StartLiveClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.session.getReceiverConfig().getSettings().setCameraOn(owner.owner.cameraMicSelector.isCameraChecked());
        owner.owner.session.getReceiverConfig().getSettings().setMicOn(owner.owner.cameraMicSelector.isMicChecked());
        if (owner.owner.listener != null) {
            owner.owner.listener.onChannelPublish(owner.channelSelector.getCurrentItem());
        }
    }
}
