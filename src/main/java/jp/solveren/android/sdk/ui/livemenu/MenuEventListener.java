/*
 * Passes events from the menu view on to the LiveMenu owner's listener, and drops each one while
 * that listener is null. Volume progress becomes a float fraction and the quality index becomes a
 * PublishQuality value. A stop request opens a confirmation dialog whose click goes to
 * StopPublishDialogClickListener. Camera switch and mic toggle disable the portraitMenu camera
 * toggle until their callback's onDismiss re-enables it. onMenuClosed closes the menu even when no
 * listener is set.
 */
package jp.solveren.android.sdk.ui.livemenu;

import android.content.Context;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.publish.NicoNico2;
import jp.solveren.android.sdk.ui.dialog.DialogFactory;

final class MenuEventListener implements LiveMenuBaseView.ViewListener {

    /**
     * Also read by ResumeCallback, ResumeCompletionCallback and StopPublishDialogClickListener to
     * reach the listener and portraitMenu.
     */
    final LiveMenu owner;

    final Context context;

    final ApiEnvironment session;

    MenuEventListener(LiveMenu owner, Context context, ApiEnvironment session) {
        this.owner = owner;
        this.context = context;
        this.session = session;
    }

    @Override
    public final void onStartPublish() {
        if (owner.listener != null) {
            owner.listener.onStartPublish();
        }
    }

    @Override
    public final void onVolumeChanged(int progress) {
        if (owner.listener != null) {
            // Float division, so for example progress 75 becomes 0.75f instead of an integer 0.
            owner.listener.onVolumeChanged((float)progress / 100);
        }
    }

    @Override
    public final void onPreviewPositionChanged(int x, int y, int width, int height) {
        if (owner.listener != null) {
            owner.listener.onPreviewPositionChanged(x, y, width, height);
        }
    }

    @Override
    public final void onCommentPosted(String comment) {
        if (owner.listener != null) {
            owner.listener.onCommentPosted(comment);
        }
    }

    @Override
    public final void onStopPublish() {
        if (owner.listener != null) {
            owner.listener.onStopPublish();
        }
    }

    @Override
    public final void onQualityChanged(int progress) {
        if (owner.listener != null) {
            // The seek bar progress is used as an index for PublishQuality.fromIndex.
            owner.listener.onQualityChanged(NicoNico2.PublishQuality.fromIndex(progress));
        }
    }

    @Override
    public final void onCommentChanged(String option) {
        if (owner.listener != null) {
            owner.listener.onCommentChanged(option);
        }
    }

    @Override
    public final void onStopRequested() {
        // The dialog opens even when no listener is set. The null check happens in
        // StopPublishDialogClickListener when the dialog is clicked.
        DialogFactory.createDialogWithOkButton(context, session, R.string.niconico_sdk_prefix_livemenuview_stop_publish_confirmation,
                new StopPublishDialogClickListener(this)).setCancelButton(null).show();
    }

    @Override
    public final void onCameraSwitch() {
        if (owner.listener != null) {
            // The portraitMenu camera toggle is disabled only when a listener exists to take the
            // callback. ResumeCallback.onDismiss enables it again.
            owner.portraitMenu.setCameraEnabled(false);
            owner.listener.onCameraSwitch(new ResumeCallback(this));
        }
    }

    @Override
    public final void onMicToggle() {
        if (owner.listener != null) {
            // Also disables the portraitMenu camera toggle. ResumeCompletionCallback.onDismiss
            // enables it again.
            owner.portraitMenu.setCameraEnabled(false);
            owner.listener.onMicToggle(new ResumeCompletionCallback(this));
        }
    }

    @Override
    public final void onCommentToggle() {
        if (owner.listener != null) {
            owner.listener.onCommentToggle();
        }
    }

    @Override
    public final void onCommentListOpen() {
        if (owner.listener != null) {
            owner.listener.onCommentListOpen();
        }
    }

    @Override
    public final void onCommentListClose() {
        if (owner.listener != null) {
            owner.listener.onCommentListClose();
        }
    }

    @Override
    public final void onCameraPreviewOpen() {
        if (owner.listener != null) {
            owner.listener.onCameraPreviewOpen();
        }
    }

    @Override
    public final void onCameraPreviewClose() {
        if (owner.listener != null) {
            owner.listener.onCameraPreviewClose();
        }
    }

    @Override
    public final void onAnimationShow() {
        if (owner.listener != null) {
            owner.listener.onAnimationShow();
        }
    }

    @Override
    public final void onAnimationHide() {
        if (owner.listener != null) {
            owner.listener.onAnimationHide();
        }
    }

    @Override
    public final void onMenuShown() {
        if (owner.listener != null) {
            owner.listener.onMenuShown();
        }
    }

    @Override
    public final void onMenuHidden() {
        if (owner.listener != null) {
            owner.listener.onMenuHidden();
        }
    }

    @Override
    public final void onMenuClosing() {
        if (owner.listener != null) {
            owner.listener.onMenuClosing();
        }
    }

    @Override
    public final void onMenuClosed() {
        // Unlike the other events, this needs no listener. It always asks the owner to close the
        // menu.
        owner.closeMenu();
    }
}
