/*
 * Defers building AccountInfoView until the lazy holder first calls create, and keeps the listener
 * and cancel-button state set before then. Each setter either stores its value for create or, once
 * the view exists, applies it to the view directly.
 */
package jp.solveren.android.sdk.ui.account;

import android.content.Context;
import android.os.Handler;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.ui.LazyViewHolder;

public final class AccountInfoViewProxy extends LazyViewHolder {

    private final Context context;

    private final ApiEnvironment apiClient;

    private final Handler handler;

    private AccountInfoView.AccountInfoViewListener listener;

    /**
     * Boxed so that null can mean never set; in that case create skips setCancelButtonState.
     */
    private Boolean pendingCancelButtonState;

    @Override
    protected final Object create() {
        AccountInfoView view = new AccountInfoView(context, apiClient, handler);
        if (pendingCancelButtonState != null) {
            view.setCancelButtonState(pendingCancelButtonState.booleanValue());
        }
        if (listener != null) {
            view.setSdkAccountInfoViewListener(listener);
        }
        return view;
    }

    public AccountInfoViewProxy(final Context context, final ApiEnvironment apiClient,
            final Handler handler) {
        this.context = context;
        this.apiClient = apiClient;
        this.handler = handler;
    }

    public final void setAccountInfoViewListener(final AccountInfoView.AccountInfoViewListener listener) {
        // Only the value set before creation is stored; after creation the listener field is left
        // unchanged.
        if (isNull()) {
            this.listener = listener;
        } else {
            AccountInfoView view = (AccountInfoView) get();
            view.setSdkAccountInfoViewListener(listener);
        }
    }

    public final void setCancelButtonState(final boolean enabled) {
        if (isNull()) {
            // Autoboxed; a later call before creation overwrites the earlier value.
            pendingCancelButtonState = enabled;
        } else {
            AccountInfoView view = (AccountInfoView) get();
            view.setCancelButtonState(enabled);
        }
    }
}
