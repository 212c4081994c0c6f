package jp.solveren.android.sdk.ui.rule;

import android.content.Context;
import android.webkit.WebView;

import jp.solveren.android.sdk.core.base.ApiEnvironment;
import jp.solveren.android.sdk.ui.webview.SdkWebView;

/**
 * Web view showing the static rule page in the configured language.
 */
public final class RuleWebView extends SdkWebView {
    public RuleWebView(Context context, ApiEnvironment environment) {
        super(context, environment);
    }

    @Override
    protected final String getUrl(ApiEnvironment environment) {
        String url;
        // Only Japanese and Traditional Chinese have their own pages; every other language gets
        // the US page.
        switch (environment.getConfig().getLanguage()) {
            case JA_JP:
                url = environment.getConfig().getStaticUrl("/static/rule.html");
                break;
            case ZH_TW:
                url = environment.getConfig().getStaticUrl("/static/rule_TW.html");
                break;
            default:
                url = environment.getConfig().getStaticUrl("/static/rule_US.html");
                break;
        }
        return url;
    }

    @Override
    protected final void configureWebView(WebView webView) {
    }
}
