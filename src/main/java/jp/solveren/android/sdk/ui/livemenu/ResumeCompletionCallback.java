package jp.solveren.android.sdk.ui.livemenu;

final class ResumeCompletionCallback implements LiveMenu.ResumeListener {

    final MenuEventListener menuListener;

    ResumeCompletionCallback(MenuEventListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onResume() {
        // Re-enables the primary camera toggle after a mic toggle completes.
        menuListener.owner.primaryView.setCameraEnabled(true);
    }
}
