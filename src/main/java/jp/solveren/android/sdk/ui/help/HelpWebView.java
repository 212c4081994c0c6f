/*
 * Help screen: an AnnounceView that enables JavaScript on its WebView and points it at the
 * locale-specific SDK help page from the client config.
 */
package jp.solveren.android.sdk.ui.help;

import android.content.Context;
import android.webkit.WebView;

import jp.solveren.android.sdk.api.locale.SupportedLocale;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.util.Strings;
import jp.solveren.android.sdk.ui.announce.AnnounceView;

public final class HelpWebView extends AnnounceView {

    public HelpWebView(Context context, ApiEnvironment environment) {
        super(context, environment);
    }

    @Override
    protected void onWebViewCreated(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected String getUrl(ApiEnvironment environment) {
        SupportedLocale locale = environment.getClientConfig().getSupportedLocale();
        // JA_JP uses the unprefixed path /nicoandroid/help/sdk/index.html?section=live; any other
        // locale inserts its code and a slash before index.html.
        final String localePart = (locale == SupportedLocale.JA_JP) ? "" : locale.getCode() + "/";
        return environment.getClientConfig().getInfoUrl(
                Strings.format("/nicoandroid/help/sdk/%sindex.html?section=live", new Object[]{localePart}));
    }
}
