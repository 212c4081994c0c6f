/*
 * Guards the camera toggle of the selector view. Switching it on while camera use is forbidden is
 * undone and a dialog is shown. Whenever the CAMERA permission is missing, the button is forced
 * off and a request is started, and its callback may switch the button back on.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.app.Activity;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.internal.common.util.Permissions;
import jp.solveren.android.sdk.infrastructure.permission.PermissionHelper;
import jp.solveren.android.sdk.ui.dialog.DialogFactory;

final class CameraToggleListener implements SdkToggleButton.OnCheckedChangeListener {
    final SdkLiveCameraMicSelectorView view;
    final ApiEnvironment session;
    final Activity activity;

    CameraToggleListener(SdkLiveCameraMicSelectorView selectorView, ApiEnvironment environment,
                                Activity activity1) {
        view = selectorView;
        session = environment;
        activity = activity1;
    }

    @Override
    public final void onCheckedChanged(SdkToggleButton button, boolean checked) {
        // Only an attempt to turn the camera on is blocked here; turning it off goes through even
        // while camera use is forbidden.
        if (checked && view.cameraUseForbidden) {
            button.setChecked(false);
            DialogFactory.createDialog(view.getContext(), session, R.string.niconico_sdk_prefix_livecreateview_camera_use_forbidden).show();
            return;
        }
        // Runs for both on and off changes. With the permission granted, the new state stays as
        // the user set it.
        if (!Permissions.isGranted(activity, "android.permission.CAMERA")) {
            PermissionHelper.requestPermissions(
                    activity, new String[]{"android.permission.CAMERA"}, new CameraPermissionCallback(this));
            button.setChecked(false);
        }
    }
}
