package jp.solveren.android.sdk.ui.livemenu;

final class SecondaryResumeCallback implements LiveMenu.ActionListener {

    final SecondaryMenuEventListener menuListener;

    SecondaryResumeCallback(SecondaryMenuEventListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onDismiss() {
        // Re-enables the secondary view's camera toggle that the secondary mic toggle disabled.
        menuListener.owner.landscapeMenu.setCameraEnabled(true);
    }
}
