/*
 * Routes live-menu view events to the PublishController. These cover starting, pausing and
 * stopping publishing, the microphone, comment visibility, static reset and capture release, and
 * child-view show and hide notices carrying anchor rects. Volume and quality changes are forwarded
 * too. Menu action listeners are wrapped in NicoNico2.Callback adapters, so the menu is told when
 * an operation completes.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.infrastructure.capture.ScreenGrabberService;
import jp.solveren.android.sdk.ui.livemenu.LiveMenu;
import jp.solveren.android.sdk.ui.livemenu.LiveMenuPopup;

/**
 * 配信メニューにセットするアクションリスナ
 *
 */
final class LiveMenuListener implements LiveMenu.LiveMenuViewListener {

    final PublishController owner;

    LiveMenuListener(PublishController publishController) {
        owner = publishController;
    }

    @Override
    public final void onStartPublish() {
        owner.startPublishing();
    }

    @Override
    public final void onStopPublish() {
        owner.pausePublishing();
    }

    @Override
    public final void onStopConfirmed() {
        owner.stopPublishing();
    }

    @Override
    public final void onCommentToggle() {
        owner.startMicrophone();
    }

    @Override
    public final void onCommentListOpen() {
        owner.stopMicrophone();
    }

    @Override
    public final void onCommentListClose() {
        owner.showComments();
    }

    @Override
    public final void onCameraPreviewOpen() {
        owner.hideComments();
    }

    @Override
    public final void onAnimationShow() {
        // reset is static on PublishController, so this call does not go through owner.
        PublishController.reset();
    }

    @Override
    public final void onCameraPreviewClose() {
        // releaseCapture is also static and ignores owner.
        PublishController.releaseCapture();
    }

    @Override
    public final void onNoticeShown() {
        // 処理なし
    }

    @Override
    public final void onAnimationHide() {
        // A new popup content view is created and passed through getAnchorRect on every show
        // and every hide.
        owner.stateListener.onWillShowChildView(
                owner.getAnchorRect(((LiveMenuPopup) owner.menu.get()).createContentView()));
    }

    @Override
    public final void onMenuShown() {
        owner.stateListener.onDidShowChildView(
                owner.getAnchorRect(((LiveMenuPopup) owner.menu.get()).createContentView()));
    }

    @Override
    public final void onMenuHidden() {
        owner.stateListener.onWillHideChildView();
    }

    @Override
    public final void onMenuClosing() {
        owner.stateListener.onDidHideChildView();
    }

    @Override
    public final void onCommentPosted(String message) {
        owner.listener.onCameraRecordingNotPermitted(message);
    }

    @Override
    public final void onCommentChanged(String url) {
        owner.listener.onMicrophoneRecordingNotPermitted(url);
    }

    @Override
    public final void onVolumeChanged(float value) {
        owner.setVolume(value);
    }

    /**
     * The quality is stored first. A reconnection starts only when the session is alive, and only
     * then does the menu show RECONNECTING.
     */
    @Override
    public final void onQualityChanged(NicoNico2.PublishQuality quality) {
        owner.setPublishQuality(quality);
        if (owner.session.isAlive()) {
            // 再接続開始
            owner.session.resume();
            owner.updateMenuEntry(LiveMenu.OnAirState.RECONNECTING);
        }
    }

    @Override
    public final void onCameraSwitch(LiveMenu.ActionListener listener) {
        // The menu's listener is wrapped so that completion of the registered callback calls its
        // onDismiss.
        owner.addErrorListener(new MenuActionListener(this, listener));
    }

    @Override
    public final void onMicToggle(LiveMenu.ActionListener listener) {
        owner.removeListener(new MenuCloseListener(this, listener));
    }

    @Override
    public final void onPreviewPositionChanged(int left, int top, int right, int bottom) {
        // The preview bounds go to a static ScreenGrabberService call in left, top, right, bottom
        // order.
        ScreenGrabberService.startMenuPreview(left, top, right, bottom);
    }
}
