/*
 * Handles a click on the camera toggle of a live menu view. While a listener is set, it checks the
 * forbidden flag and then the camera permission. When either one blocks, it unchecks the toggle
 * and shows a dialog or posts a message. Otherwise it notifies the listener and flips the toggle.
 */
package jp.solveren.android.sdk.ui.livemenu;

import android.Manifest;
import android.content.Context;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.internal.common.util.Permissions;
import jp.solveren.android.sdk.ui.ActionClickListener;
import jp.solveren.android.sdk.ui.dialog.DialogFactory;

final class CameraToggleAction extends ActionClickListener {

    final LiveMenuBaseView view;
    final Context context;
    final ApiEnvironment session;

    CameraToggleAction(LiveMenuBaseView view, ActionClickListener.ActionCallback callback, Context context,
            ApiEnvironment session) {
        super(callback);
        this.view = view;
        this.context = context;
        this.session = session;
    }

    @Override
    protected final void onClickAllowed() {
        // Without a listener nothing happens, not even the flip at the end.
        if (view.listener != null) {
            if (view.cameraToggle.isChecked()) {
                // The forbidden check runs before the permission check, so a forbidden device gets
                // the dialog and never the permission message.
                if (view.cameraUseForbidden) {
                    DialogFactory.createDialog(context, session,
                            R.string.niconico_sdk_prefix_livemenuview_camera_use_forbidden).show();
                    view.cameraToggle.setChecked(false);
                    return;
                }
                if (!Permissions.isGranted(context, Manifest.permission.CAMERA)) {
                    view.cameraToggle.setChecked(false);
                    view.listener.onCommentPosted(context
                            .getString(R.string.niconico_sdk_prefix_publish_event_publish_camera_permission_denied));
                    return;
                }
                view.listener.onCameraSwitch();
            } else {
                view.listener.onMicToggle();
            }
            // Reached only when neither early return fired; it flips the toggle once more after
            // the listener has been told.
            view.cameraToggle.toggle();
        }
    }

}
