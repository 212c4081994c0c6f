package jp.solveren.android.sdk.ui.livemenu;

final class ResumeCallback implements LiveMenu.ResumeListener {

    final MenuEventListener menuListener;

    ResumeCallback(MenuEventListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onResume() {
        // Re-enables the primary camera toggle after a camera switch completes.
        menuListener.owner.primaryView.setCameraEnabled(true);
    }
}
