package jp.solveren.android.sdk.ui.livemenu;

final class SecondaryResumeCallback implements LiveMenu.ResumeListener {

    final SecondaryMenuEventListener menuListener;

    SecondaryResumeCallback(SecondaryMenuEventListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onResume() {
        // Re-enables the primary view's camera toggle that the secondary mic toggle disabled.
        menuListener.owner.primaryView.setCameraEnabled(true);
    }
}
