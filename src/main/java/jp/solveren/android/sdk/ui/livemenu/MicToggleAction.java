/*
 * Handles a click on the mic toggle. When the toggle is checked, the record-audio permission is
 * required: if it is missing, the toggle is unchecked and a message is reported through the
 * listener; otherwise onCommentToggle is called. When unchecked, it calls onCommentListOpen.
 */
package jp.solveren.android.sdk.ui.livemenu;

import android.Manifest;
import android.content.Context;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.internal.common.util.Permissions;
import jp.solveren.android.sdk.ui.ActionClickListener;

final class MicToggleAction extends ActionClickListener {

    final LiveMenuBaseView view;
    final Context context;

    MicToggleAction(LiveMenuBaseView view, ActionClickListener.ActionCallback callback, Context context) {
        super(callback);
        this.view = view;
        this.context = context;
    }

    @Override
    protected final void onClickAllowed() {
        // Unlike the camera action, this one never flips the toggle again after the listener call.
        if (view.listener != null) {
            if (view.micToggle.isChecked()) {
                if (!Permissions.isGranted(context, Manifest.permission.RECORD_AUDIO)) {
                    view.micToggle.setChecked(false);
                    view.listener.onCommentChanged(context
                            .getString(R.string.niconico_sdk_prefix_publish_event_publish_mic_permission_denied));
                } else {
                    view.listener.onCommentToggle();
                }
            } else {
                view.listener.onCommentListOpen();
            }
        }
    }

}
