/*
 * Mirrors SettingsErrorHandler but wires its dialog to the Alt cancel and retry listeners. On
 * success it passes the program, thread and stream info to the flow's listener and then shows the
 * special view. On error its dialog's main button returns to the special view and its settings
 * button opens the account info view.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.api.model.StreamInfo;
import jp.solveren.android.sdk.api.model.ThreadInfo;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogs;

final class SettingsErrorHandlerAlt implements ProgramLoadTask.ProgramLoadListener {

    final LiveCreateViewFlow owner;

    SettingsErrorHandlerAlt(final LiveCreateViewFlow parent) {
        this.owner = parent;
    }

    @Override
    public final void onProgramLoaded(final ProgramDetail program, final ThreadInfo thread, final StreamInfo stream) {
        owner.listener.onSubmit(program, thread, stream);
        owner.pushSpecialView();
    }

    @Override
    public final void onProgramError(final ApiError.ErrorCode apiError) {
        ErrorDialogs.createErrorDialogWithListener(owner.context, owner.serviceContext,
                apiError,
                new SettingsCancelListenerAlt(this))
                .setNegativeButton(
                        R.string.niconico_sdk_prefix_livecreateview_setting,
                        new SettingsRetryListenerAlt(this)).show();
    }
}
