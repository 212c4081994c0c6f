/*
 * Decides what to show once the create view's pending result reports all its parts: if any
 * programs were loaded it asks whether to move to a channel, otherwise it shows the error if there
 * is one.
 */
package jp.solveren.android.sdk.ui.livecreate;

import java.util.List;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.account.PremiumAccountInfo;
import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.ui.dialog.DialogFactory;

final class MoveChannelCallback implements LiveCreateView.PendingResult.ResultCallback {
    final LiveCreateView owner;

    MoveChannelCallback(LiveCreateView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAllLoaded(PremiumAccountInfo liveParam, ApiError.ErrorCode error, List<ProgramDetail> channels) {
        owner.hideLoading();
        // A non-empty program list takes priority over the error; that error is then shown only if
        // the user answers no, through ValidationErrorClickListener.
        if (!channels.isEmpty()) {
            DialogFactory.createDialogWithButton(owner.getContext(), owner.userSession, R.string.niconico_sdk_prefix_livecreateview_move_channel_provide_confirm, R.string.niconico_sdk_prefix_yes,
                new MoveChannelConfirmListener(this, channels, liveParam))
                    .setNegativeButton(R.string.niconico_sdk_prefix_no, new ValidationErrorClickListener(this, error))
                    .show();
        } else if (error != null) {
            LiveCreateView.showErrorDialog(owner, error);
        }
    }
}
