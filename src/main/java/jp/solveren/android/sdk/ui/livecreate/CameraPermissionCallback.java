/*
 * Receives the result of the camera permission request that CameraToggleListener starts. A grant
 * switches the selector view's camera button on, and a failed request shows an OK dialog with the
 * camera error text.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.content.pm.PackageManager;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.infrastructure.permission.PermissionHelper;
import jp.solveren.android.sdk.ui.dialog.DialogFactory;

final class CameraPermissionCallback implements PermissionHelper.PermissionCallback {

    final CameraToggleListener outer;

    CameraPermissionCallback(CameraToggleListener listener) {
        outer = listener;
    }

    @Override
    public final void onResult(String[] permissions, int[] grantResults) {
        // Walks permissions and grantResults as parallel arrays, and only a granted CAMERA entry
        // turns the button on. A denial leaves the button off, where the toggle listener already
        // put it.
        for (int i = 0; i < permissions.length; i++) {
            if ("android.permission.CAMERA".equals(permissions[i])) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    outer.view.cameraButton.setChecked(true);
                }
            }
        }
    }

    @Override
    public final void onError() {
        DialogFactory.createDialogWithOkButton(outer.view.getContext(), outer.session, R.string.niconico_sdk_prefix_permission_camera_request_failed, null).show();
    }
}
