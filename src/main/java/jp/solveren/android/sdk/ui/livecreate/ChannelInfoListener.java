/*
 * Receives the result of an account info load for a LiveCreateView: on success it shows the
 * nickname and hands the account to the view's pending result, and on failure it shows an error
 * dialog.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.account.PremiumAccountInfo;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.ui.account.AccountInfoLoadTask;

final class ChannelInfoListener implements AccountInfoLoadTask.LoadListener {
    final LiveCreateView owner;

    ChannelInfoListener(LiveCreateView owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoaded(PremiumAccountInfo accountInfo) {
        owner.accountNameText.setText(accountInfo.getNickname());
        owner.pendingResult.setLiveInfo(accountInfo);
    }

    @Override
    public final void onError(ApiError.ErrorCode error) {
        LiveCreateView.showErrorDialog(owner, error);
    }
}
