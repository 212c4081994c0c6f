/*
 * Receives the result of loading a program. On success it passes the program, thread and stream
 * info to the flow's listener and then shows the special view. On error it shows a dialog whose
 * main button returns to the special view and whose settings button opens the account info view.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.api.model.StreamInfo;
import jp.solveren.android.sdk.api.model.ThreadInfo;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogs;

final class SettingsErrorHandler implements ProgramLoadTask.ProgramLoadListener {

    final LiveCreateViewFlow owner;

    SettingsErrorHandler(final LiveCreateViewFlow parent) {
        this.owner = parent;
    }

    @Override
    public final void onProgramLoaded(final ProgramDetail program, final ThreadInfo thread, final StreamInfo stream) {
        // The listener receives the loaded data before the view changes.
        owner.listener.onSubmit(program, thread, stream);
        owner.pushSpecialView();
    }

    @Override
    public final void onProgramError(final ApiError.ErrorCode apiError) {
        ErrorDialogs.createErrorDialogWithListener(owner.context, owner.serviceContext,
                apiError,
                new SettingsCancelListener(this))
                .setNegativeButton(
                        R.string.niconico_sdk_prefix_livecreateview_setting,
                        new SettingsRetryListener(this)).show();
    }
}
