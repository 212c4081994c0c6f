/*
 * Handles the option button by reading the comment toggle: checked calls onCommentListClose,
 * unchecked calls onCameraPreviewOpen. It changes no state itself and does nothing without a
 * listener.
 */
package jp.solveren.android.sdk.ui.livemenu;

import jp.solveren.android.sdk.ui.ActionClickListener;

final class OptionToggleAction extends ActionClickListener {

    final LiveMenuBaseView view;

    OptionToggleAction(LiveMenuBaseView view, ActionClickListener.ActionCallback callback) {
        super(callback);
        this.view = view;
    }

    @Override
    protected final void onClickAllowed() {
        if (view.listener != null) {
            if (view.commentToggle.isChecked()) {
                view.listener.onCommentListClose();
            } else {
                view.listener.onCameraPreviewOpen();
            }
        }
    }

}
