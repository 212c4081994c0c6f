/*
 * Web view for the rules page. getUrl picks a static rules page by the supported locale, with
 * JA_JP and ZH_TW each having their own page and every other locale sharing one. The chosen path
 * is resolved through getLivePageUrl.
 */
package jp.solveren.android.sdk.ui.rule;

import android.content.Context;
import android.webkit.WebView;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.ui.announce.AnnounceView;

public final class RuleWebView extends AnnounceView {
    public RuleWebView(Context context, ApiEnvironment environment) {
        super(context, environment);
    }

    @Override
    protected final String getUrl(ApiEnvironment environment) {
        String url;
        // The default branch catches every other locale, so url is always assigned before it is
        // returned.
        switch (environment.getClientConfig().getSupportedLocale()) {
            case JA_JP:
                url = environment.getClientConfig().getLivePageUrl("/static/rule.html");
                break;
            case ZH_TW:
                url = environment.getClientConfig().getLivePageUrl("/static/rule_TW.html");
                break;
            default:
                url = environment.getClientConfig().getLivePageUrl("/static/rule_US.html");
                break;
        }
        return url;
    }

    @Override
    protected final void onWebViewCreated(WebView webView) {
    }
}
