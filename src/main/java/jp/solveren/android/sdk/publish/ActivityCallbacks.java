package jp.solveren.android.sdk.publish;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    final PublishController owner;
    
    ActivityCallbacks(PublishController controller) {
        this.owner = controller;
    }
    
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }
    
    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Only the controller's own activity matters; on destroy the singleton is reset and the
        // lifecycle callbacks are unregistered once.
        if (activity == this.owner.activity) {
            NicoNico2.resetInstance();
            if (this.owner.lifecycleRegistered) {
                this.owner.activity.getApplication().unregisterActivityLifecycleCallbacks(this.owner.lifecycleCallbacks);
                this.owner.lifecycleRegistered = false;
            }
        }
    }
    
    @Override
    public final void onActivityPaused(Activity activity) {
        // When the activity pauses, the camera and microphone stop, the session is paused, and
        // the menu content is dismissed through the handler.
        if (activity == this.owner.activity && this.owner.session != null) {
            this.owner.session.stopCameraAsync(null);
            this.owner.session.stopMicCapture();
            this.owner.session.pause();
            this.owner.handler.post(new PauseMenuTask(this));
        }
    }
    
    @Override
    public final void onActivityResumed(Activity activity) {
        if (activity == this.owner.activity && this.owner.session != null) {
            // On resume, the camera that the pause stopped starts again if it is enabled; the menu
            // and mic are restored only as far as the saved settings ask for.
            this.owner.session.startCameraAsync(null);
            if (this.owner.context.getReceiverConfig().getSettings().isCameraOn()) {
                this.owner.handler.post(new ResumeMenuTask(this));
            }
            if (this.owner.context.getReceiverConfig().getSettings().isMicOn()) {
                this.owner.session.startMicCapture();
            }
        }
    }
    
    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
    
    @Override
    public final void onActivityStarted(Activity activity) {
    }
    
    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
