/*
 * Finishes a reload once the account info load returns, on the handler's thread. Success shows a
 * notice dialog and the new info, failure shows an error dialog, and both hide the loading view.
 */
package jp.solveren.android.sdk.ui.account;

import android.view.View;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.account.PremiumAccountInfo;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.ui.dialog.DialogFactory;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogs;

final class ReloadLoadListener implements AccountInfoLoadTask.LoadListener {

    final ReloadCallback callback;

    ReloadLoadListener(ReloadCallback reloadCallback) {
        callback = reloadCallback;
    }

    @Override
    public final void onLoaded(final PremiumAccountInfo accountInfo) {
        DialogFactory.createDialogWithOkButton(callback.accountInfoView.context,
                callback.accountInfoView.apiClient, R.string.niconico_sdk_prefix_accountinfoview_refresh_notice, null).show();
        callback.accountInfoView.showAccountInfo(accountInfo);
        // Hidden last, so the view stays marked busy while the dialog and the text are set up.
        callback.accountInfoView.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void onError(final ApiError.ErrorCode code) {
        callback.accountInfoView.loadingView.setVisibility(View.GONE);
        // The error dialog gets no listener, so dismissing it triggers no follow-up.
        ErrorDialogs.createErrorDialogWithListener(callback.accountInfoView.context, callback.accountInfoView.apiClient, code, null).show();
    }
}
