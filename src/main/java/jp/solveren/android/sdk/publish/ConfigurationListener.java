/*
 * Receives application-wide component callbacks: each configuration change posts a
 * ConfigurationChangeTask to the controller's handler so the menu content is dismissed there, and
 * low-memory events are ignored.
 */
package jp.solveren.android.sdk.publish;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

final class ConfigurationListener implements ComponentCallbacks {
    final PublishController owner;
    
    ConfigurationListener(PublishController c) {
        this.owner = c;
    }
    
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        this.owner.handler.post(new ConfigurationChangeTask(this));
    }
    
    @Override
    public final void onLowMemory() {
    }
}
