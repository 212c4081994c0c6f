/*
 * Lazy holder whose create() builds a new LicenseWebView from the context and environment given at
 * construction.
 */
package jp.solveren.android.sdk.ui.license;

import android.content.Context;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.ui.LazyViewHolder;

public final class LicenseViewProvider extends LazyViewHolder {

    private final Context context;

    private final ApiEnvironment environment;

    public LicenseViewProvider(Context context, ApiEnvironment environment) {
        this.context = context;
        this.environment = environment;
    }

    @Override
    protected Object create() {
        return new LicenseWebView(context, environment);
    }
}
