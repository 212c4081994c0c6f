/*
 * Re-enables the landscapeMenu camera toggle when the owner dismisses the camera switch begun in
 * SecondaryMenuEventListener.onCameraSwitch.
 */
package jp.solveren.android.sdk.ui.livemenu;

final class SecondaryCameraCallback implements LiveMenu.ActionListener {

    final SecondaryMenuEventListener menuListener;

    SecondaryCameraCallback(SecondaryMenuEventListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onDismiss() {
        menuListener.owner.landscapeMenu.setCameraEnabled(true);
    }
}
