/*
 * Holds the account creation view until LazyViewHolder calls create(), and sends a listener
 * wherever it can take effect. While no view exists, the listener waits in a field. Once the view
 * is built, the listener goes straight to the view.
 */
package jp.solveren.android.sdk.ui.account.create;

import android.content.Context;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.ui.LazyViewHolder;

/**
 * Builds the account creation form on first use; a listener set before that is applied then.
 */
public final class AccountCreatePage extends LazyViewHolder {

    private final Context context;
    private final ApiEnvironment environment;
    private AccountCreateView.Listener listener;

    public AccountCreatePage(Context context, ApiEnvironment environment) {
        this.context = context;
        this.environment = environment;
    }

    public void setListener(AccountCreateView.Listener listener) {
        // Before the view is built the listener is only stored; afterwards it goes to the view and
        // this field is left unchanged.
        if (isNull()) {
            this.listener = listener;
        } else {
            ((AccountCreateView) get()).setListener(listener);
        }
    }

    @Override
    protected Object create() {
        AccountCreateView view = new AccountCreateView(context, environment);
        // Applies a listener set before the view existed; with none set, taps on the new view do
        // nothing.
        if (listener != null) {
            view.setListener(listener);
        }
        return view;
    }
}
