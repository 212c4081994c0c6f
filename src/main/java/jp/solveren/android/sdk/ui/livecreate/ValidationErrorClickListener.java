package jp.solveren.android.sdk.ui.livecreate;

import android.content.DialogInterface;

import jp.solveren.android.sdk.core.common.error.ApiError;

/**
 * Handles the No button of the move-channel prompt.
 */
final class ValidationErrorClickListener implements DialogInterface.OnClickListener {
    final ApiError error;
    final MoveChannelCallback parent;

    ValidationErrorClickListener(MoveChannelCallback parent, ApiError apiError) {
        this.parent = parent;
        this.error = apiError;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The error may be null when loading succeeded, in which case declining just closes the
        // dialog.
        if (this.error != null) {
            LiveCreateView.showApiError(this.parent.owner, this.error);
        }
    }
}
