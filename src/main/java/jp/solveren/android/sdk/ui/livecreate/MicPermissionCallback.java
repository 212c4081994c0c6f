/*
 * Receives the result of the RECORD_AUDIO request that MicToggleListener starts. A grant switches
 * the selector view's mic button on, and a failed request shows an OK dialog with the mic error
 * text.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.content.pm.PackageManager;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.infrastructure.permission.PermissionHelper;
import jp.solveren.android.sdk.ui.dialog.DialogFactory;

final class MicPermissionCallback implements PermissionHelper.PermissionCallback {

    final MicToggleListener outer;

    MicPermissionCallback(MicToggleListener listener) {
        outer = listener;
    }

    @Override
    public final void onResult(String[] permissions, int[] grantResults) {
        // Scans the parallel permission and result arrays. A denial leaves the button off, where
        // MicToggleListener left it.
        for (int i = 0; i < permissions.length; i++) {
            if ("android.permission.RECORD_AUDIO".equals(permissions[i])) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    outer.view.micButton.setChecked(true);
                }
            }
        }
    }

    @Override
    public final void onError() {
        DialogFactory.createDialogWithOkButton(outer.view.getContext(), outer.session, R.string.niconico_sdk_prefix_permission_mic_request_failed, null).show();
    }
}
