/*
 * Runs on the controller's handler after a configuration change and dismisses the live menu's
 * content, reaching the menu through the listener's controller.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.ui.livemenu.LiveMenuPopup;

final class ConfigurationChangeTask implements Runnable {
    final ConfigurationListener owner;
    
    ConfigurationChangeTask(ConfigurationListener l) {
        this.owner = l;
    }
    
    @Override
    public final void run() {
        ((LiveMenuPopup) this.owner.owner.menu.get()).dismissContent();
    }
}
