/*
 * Keeps the context and environment needed to build a RuleWebView, and create returns a new one
 * from them when LazyViewHolder calls its factory hook.
 */
package jp.solveren.android.sdk.ui.rule;

import android.content.Context;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.ui.LazyViewHolder;

public final class RuleWebViewLoader extends LazyViewHolder {
    private final Context context;
    private final ApiEnvironment environment;

    public RuleWebViewLoader(Context context, ApiEnvironment environment) {
        this.context = context;
        this.environment = environment;
    }

    @Override
    protected final Object create() {
        return new RuleWebView(this.context, this.environment);
    }
}
