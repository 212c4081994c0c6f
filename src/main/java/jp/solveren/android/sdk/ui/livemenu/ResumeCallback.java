/*
 * Re-enables the portraitMenu camera toggle when the owner dismisses the camera switch begun in
 * MenuEventListener.onCameraSwitch.
 */
package jp.solveren.android.sdk.ui.livemenu;

final class ResumeCallback implements LiveMenu.ActionListener {

    final MenuEventListener menuListener;

    ResumeCallback(MenuEventListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onDismiss() {
        menuListener.owner.portraitMenu.setCameraEnabled(true);
    }
}
