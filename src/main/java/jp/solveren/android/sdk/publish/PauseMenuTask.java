/*
 * Posted to the controller's handler when the activity pauses; dismisses the live menu's content,
 * but only while that menu popup is showing.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.ui.livemenu.LiveMenuPopup;

final class PauseMenuTask implements Runnable {
    final ActivityCallbacks owner;
    
    PauseMenuTask(ActivityCallbacks callbacks) {
        this.owner = callbacks;
    }
    
    @Override
    public final void run() {
        if (((LiveMenuPopup) this.owner.owner.menu.get()).isShowing()) {
            ((LiveMenuPopup) this.owner.owner.menu.get()).dismissContent();
        }
    }
}
