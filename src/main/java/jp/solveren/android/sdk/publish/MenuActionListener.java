/*
 * Adapts a LiveMenu.ActionListener to NicoNico2.Callback, so completion dismisses the menu action
 * through onDismiss. It keeps a reference to the LiveMenuListener that created it.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.ui.livemenu.LiveMenu;

final class MenuActionListener implements NicoNico2.Callback {
    final LiveMenuListener owner;
    final LiveMenu.ActionListener callback;

    MenuActionListener(LiveMenuListener owner, LiveMenu.ActionListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onComplete() {
        callback.onDismiss();
    }
}
