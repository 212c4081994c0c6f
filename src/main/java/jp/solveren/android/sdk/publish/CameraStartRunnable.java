/*
 * Opens the camera publisher and refreshes the render mode for a LivePublisher, then calls the
 * optional stop callback. All of this holds the controller's monitor, so it is serialized with
 * other code that synchronizes on the same LivePublisher. A CameraException is not rethrown.
 * Instead it becomes an info message sent through the controller's listener.
 */
package jp.solveren.android.sdk.publish;

import android.os.Build;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.util.AppInfo;
import jp.solveren.android.sdk.domain.capture.exception.CameraException;

final class CameraStartRunnable implements Runnable {
    final LivePublisher controller;
    final LivePublisher.StopListener callback;

    CameraStartRunnable(LivePublisher controller, LivePublisher.StopListener callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void run() {
        synchronized (controller) {
            if (controller.isActive() && NicoNico2.getInstance().isCameraEnabled()) {
                try {
                    // If open throws, updateRenderMode is skipped and control goes straight to the
                    // catch.
                    controller.videoPublisher.open();
                    controller.updateRenderMode();
                } catch (CameraException e) {
                    if (AppInfo.getTargetSdkVersion(controller.activity) < Build.VERSION_CODES.M
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // targetSdkVersion<23かつ実行端末がAPI23以上の場合にはPermission Denyの可能性があるので メッセージを変える
                        controller.listener.onInfo(controller.activity.getString(R.string.niconico_sdk_prefix_publish_event_publish_camera_failed_or_permission_denied));
                    } else {
                        controller.listener.onInfo(controller.activity.getString(R.string.niconico_sdk_prefix_publish_event_publish_camera_failed));
                    }
                }
            }
            // The callback runs even when the camera was not opened, because the controller was
            // inactive, the camera was disabled, or opening failed.
            if (callback != null) {
                callback.onStopped();
            }
        }
    }
}
