/*
 * Keeps the context and environment needed to build an AccountWebView, and create returns a new
 * one from them when LazyViewHolder calls its factory hook.
 */
package jp.solveren.android.sdk.ui.account2;

import android.content.Context;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.ui.LazyViewHolder;

public final class AccountWebViewLoader extends LazyViewHolder {
    private final Context context;
    private final ApiEnvironment environment;

    public AccountWebViewLoader(Context context, ApiEnvironment environment) {
        this.context = context;
        this.environment = environment;
    }

    @Override
    protected final Object create() {
        return new AccountWebView(this.context, this.environment);
    }
}
