/*
 * Lazy holder whose create() builds a new HelpWebView from the context and environment given at
 * construction.
 */
package jp.solveren.android.sdk.ui.help;

import android.content.Context;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.ui.LazyViewHolder;

public final class HelpViewProvider extends LazyViewHolder {

    private final Context context;

    private final ApiEnvironment environment;

    public HelpViewProvider(Context context, ApiEnvironment environment) {
        this.context = context;
        this.environment = environment;
    }

    @Override
    protected Object create() {
        return new HelpWebView(context, environment);
    }
}
