package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.infrastructure.capture.ScreenGrabberService;
import jp.solveren.android.sdk.ui.livemenu.LiveMenu;
import jp.solveren.android.sdk.ui.livemenu.LiveMenuPopup;

/**
 * 配信メニューにセットするアクションリスナ
 *
 */
final class LiveMenuListener implements LiveMenu.LiveMenuViewListener {

    /**
     * Forwards menu actions to the PublishController. Reset and capture release go to static
     * methods, not to this owner.
     */
    final PublishController owner;

    LiveMenuListener(PublishController publishController) {
        owner = publishController;
    }

    @Override
    public final void onStartPublishing() {
        owner.canStartPublishing();
    }

    @Override
    public final void onPausePublishing() {
        owner.canPausePublishing();
    }

    @Override
    public final void onStopPublishing() {
        owner.canStopPublishing();
    }

    @Override
    public final void onStartPreview() {
        owner.startPreview();
    }

    @Override
    public final void onStopPreview() {
        owner.stopPreview();
    }

    @Override
    public final void onEnableMicrophone() {
        owner.enableMicrophone();
    }

    @Override
    public final void onDisableMicrophone() {
        owner.disableMicrophone();
    }

    @Override
    public final void onReset() {
        PublishController.reset();
    }

    @Override
    public final void onReleaseCapture() {
        PublishController.releaseCapture();
    }

    @Override
    public final void onShowMenu() {
        // A new popup content view is created and passed through setupShadowPopup on every show
        // and every hide.
        owner.stateListener.onMenuShown(
                owner.setupShadowPopup(((LiveMenuPopup) owner.menu.getPopup()).createContentView()));
    }

    @Override
    public final void onHideMenu() {
        owner.stateListener.onMenuHidden(
                owner.setupShadowPopup(((LiveMenuPopup) owner.menu.getPopup()).createContentView()));
    }

    @Override
    public final void onShowSubMenu() {
        owner.stateListener.onSubMenuShown();
    }

    @Override
    public final void onHideSubMenu() {
        owner.stateListener.onSubMenuHidden();
    }

    @Override
    public final void onMessageSubmitted(String message) {
        owner.listener.onMessageSubmitted(message);
    }

    @Override
    public final void onUrlSelected(String url) {
        owner.listener.onUrlSelected(url);
    }

    @Override
    public final void onVolumeChanged(float value) {
        owner.setVolume(value);
    }

    @Override
    public final void onPublishQualityChanged(NicoNico2.PublishQuality quality) {
        owner.setPublishQuality(quality);
        // While a session runs, the new quality is set first, then the session restarts and the
        // menu shows RECONNECTING. A stopped session only keeps the setting.
        if (!owner.session.isStopped()) {
            // 再接続開始
            owner.session.restart();
            owner.notifyOnAirStateChanged(LiveMenu.OnAirState.RECONNECTING);
        }
    }

    @Override
    public final void onAddListener(LiveMenu.ActionListener listener) {
        // Each call wraps the menu listener in a new object whose completion is reported as
        // onDismiss.
        owner.addListener(new MenuActionListener(this, listener));
    }

    @Override
    public final void onRemoveListener(LiveMenu.ActionListener listener) {
        owner.removeListener(new MenuCloseListener(this, listener));
    }

    @Override
    public final void onPreviewAreaChanged(int left, int top, int right, int bottom) {
        ScreenGrabberService.startMenuPreview(left, top, right, bottom);
    }
}
