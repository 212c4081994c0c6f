/*
 * Re-enables the portraitMenu camera toggle that MenuEventListener.onMicToggle disabled, once the
 * owner dismisses the action.
 */
package jp.solveren.android.sdk.ui.livemenu;

final class ResumeCompletionCallback implements LiveMenu.ActionListener {

    final MenuEventListener menuListener;

    ResumeCompletionCallback(MenuEventListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onDismiss() {
        menuListener.owner.portraitMenu.setCameraEnabled(true);
    }
}
