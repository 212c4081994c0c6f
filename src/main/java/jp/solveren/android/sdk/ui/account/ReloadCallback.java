/*
 * Handles the outcome of the reload's first request. Success starts an AccountInfoLoadTask whose
 * ReloadLoadListener finishes the reload, while failure ends the reload at once. The loading view
 * stays visible across both steps until one of them hides it.
 */
package jp.solveren.android.sdk.ui.account;

import android.view.View;

import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.domain.task.OnceTaskRunner;
import jp.solveren.android.sdk.publish.MessageSendTask;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogs;

final class ReloadCallback implements MessageSendTask.LoginTaskCallback {

    final AccountInfoView accountInfoView;

    ReloadCallback(final AccountInfoView accountInfoView) {
        this.accountInfoView = accountInfoView;
    }

    @Override
    public final void onSuccess() {
        AccountInfoLoadTask loadTask
                = new AccountInfoLoadTask(accountInfoView.apiClient, accountInfoView.handler,
                new OnceTaskRunner<>(accountInfoView.apiClient));
        loadTask.setListener(new ReloadLoadListener(this));
        loadTask.execute();
    }

    @Override
    public final void onError(ApiError.ErrorCode code) {
        // Hidden before the dialog, so isActionAllowed can pass once the dialog closes.
        accountInfoView.loadingView.setVisibility(View.GONE);
        ErrorDialogs.createErrorDialogWithListener(accountInfoView.getContext(), accountInfoView.apiClient, code, null).show();
    }
}
