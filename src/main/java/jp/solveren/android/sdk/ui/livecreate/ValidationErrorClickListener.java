/*
 * No-button handler for the move-channel dialog: it shows the error that came with the loaded
 * result, and does nothing when that error is null.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.content.DialogInterface;

import jp.solveren.android.sdk.api.error2.ApiError;

final class ValidationErrorClickListener implements DialogInterface.OnClickListener {
    final ApiError.ErrorCode error;
    final MoveChannelCallback parent;

    ValidationErrorClickListener(MoveChannelCallback parent, ApiError.ErrorCode apiError) {
        this.parent = parent;
        this.error = apiError;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (this.error != null) {
            LiveCreateView.showErrorDialog(this.parent.owner, this.error);
        }
    }
}
