/*
 * Closes the owner's menu on a back key press.
 */
package jp.solveren.android.sdk.ui.livemenu;

final class StateRelayListener implements LiveMenuKeyAwareView.OnBackKeyListener {

    final LiveMenu owner;

    StateRelayListener(LiveMenu owner) {
        this.owner = owner;
    }

    @Override
    public final void onBackKey() {
        owner.closeMenu();
    }
}
