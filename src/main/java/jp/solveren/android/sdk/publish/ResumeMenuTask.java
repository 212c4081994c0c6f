/*
 * Posted on activity resume when the camera-on setting is true; resets the live menu's state, but
 * only while that menu popup is showing.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.ui.livemenu.LiveMenuPopup;

final class ResumeMenuTask implements Runnable {
    final ActivityCallbacks owner;
    
    ResumeMenuTask(ActivityCallbacks callbacks) {
        this.owner = callbacks;
    }
    
    @Override
    public final void run() {
        if (((LiveMenuPopup) this.owner.owner.menu.get()).isShowing()) {
            ((LiveMenuPopup) this.owner.owner.menu.get()).resetState();
        }
    }
}
