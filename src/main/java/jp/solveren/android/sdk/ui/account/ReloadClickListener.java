package jp.solveren.android.sdk.ui.account;

import android.view.View;

import jp.solveren.android.sdk.core.api.tracking.ApiRequest;
import jp.solveren.android.sdk.publish.MessageSendTask;
import jp.solveren.android.sdk.ui.ActionClickListener;

/**
 * Reload first runs a MessageSendTask against the update-user endpoint, then ReloadCallback loads the
 * account info.
 */
final class ReloadClickListener extends ActionClickListener {
    final AccountInfoView accountInfoView;

    ReloadClickListener(AccountInfoView accountInfoView, ActionClickListener.ActionCallback callback) {
        super(callback);
        this.accountInfoView = accountInfoView;
    }

    @Override
    protected final void onClickAllowed() {
        // With no listener set the reload does nothing, not even showing the loading overlay.
        if (accountInfoView.listener != null) {
            // Shown before the task starts so isActionAllowed refuses repeat taps until a
            // callback hides it.
            accountInfoView.loadingView.setVisibility(View.VISIBLE);
            MessageSendTask task
                    = new MessageSendTask(accountInfoView.context, accountInfoView.apiClient, new ApiRequest(ApiRequest.Endpoint.UPDATE_USER), accountInfoView.handler);
            task.setListener(new ReloadCallback(accountInfoView));
            task.execute();
        }
    }
}
