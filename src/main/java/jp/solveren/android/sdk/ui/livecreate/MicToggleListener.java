/*
 * Enforces the RECORD_AUDIO permission on the mic toggle. Any change made without the permission
 * forces the button off and starts a request, and its callback may turn the button back on.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.app.Activity;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.internal.common.util.Permissions;
import jp.solveren.android.sdk.infrastructure.permission.PermissionHelper;

final class MicToggleListener implements SdkToggleButton.OnCheckedChangeListener {
    final SdkLiveCameraMicSelectorView view;
    final Activity activity;
    final ApiEnvironment session;

    MicToggleListener(SdkLiveCameraMicSelectorView selectorView, Activity activity1,
                             ApiEnvironment environment) {
        view = selectorView;
        activity = activity1;
        session = environment;
    }

    @Override
    public final void onCheckedChanged(SdkToggleButton button, boolean checked) {
        // Unlike the camera toggle, there is no forbidden check, and this test runs for on and off
        // changes alike. With the permission granted, the change stands as made.
        if (!Permissions.isGranted(activity, "android.permission.RECORD_AUDIO")) {
            PermissionHelper.requestPermissions(
                    activity, new String[]{"android.permission.RECORD_AUDIO"}, new MicPermissionCallback(this));
            button.setChecked(false);
        }
    }
}
