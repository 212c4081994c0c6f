package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.api.model.StreamInfo;
import jp.solveren.android.sdk.api.model.ThreadInfo;
import jp.solveren.android.sdk.backend.core.ApiError;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogFactory;

/**
 * Same behaviour as SettingsErrorHandler, with its own dialog button listeners.
 */
final class SettingsErrorHandlerAlt implements ProgramLoadTask.ProgramLoadListener {

    final LiveCreateView owner;

    SettingsErrorHandlerAlt(final LiveCreateView parent) {
        this.owner = parent;
    }

    @Override
    public final void onProgramLoaded(final ProgramDetail program, final ThreadInfo thread, final StreamInfo stream) {
        owner.listener.onProgramLoaded(program, thread, stream);
        owner.pushSpecialView();
    }

    @Override
    public final void onProgramError(final ApiError.ErrorType apiError) {
        ErrorDialogFactory.create(owner.context, owner.serviceContext,
                apiError,
                new SettingsCancelListenerAlt(this))
                .setButton(
                        R.string.niconico_sdk_prefix_livecreateview_setting,
                        new SettingsRetryListenerAlt(this)).show();
    }
}
