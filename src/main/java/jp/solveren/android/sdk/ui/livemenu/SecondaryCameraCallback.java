package jp.solveren.android.sdk.ui.livemenu;

final class SecondaryCameraCallback implements LiveMenu.ResumeListener {

    final SecondaryMenuEventListener menuListener;

    SecondaryCameraCallback(SecondaryMenuEventListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onResume() {
        // Re-enables the secondary view's camera toggle that onCameraSwitch disabled.
        menuListener.owner.secondaryView.setCameraEnabled(true);
    }
}
