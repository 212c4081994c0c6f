/*
 * Builds the address of the account rules page for the inherited AnnounceView to load. getUrl
 * takes the web URL for that path from the client config and adds the current locale.
 * onWebViewCreated adds no setup of its own.
 */
package jp.solveren.android.sdk.ui.account2;

import android.content.Context;
import android.webkit.WebView;

import java.util.HashMap;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.util.Strings;
import jp.solveren.android.sdk.ui.announce.AnnounceView;

public final class AccountWebView extends AnnounceView {
    public AccountWebView(Context context, ApiEnvironment environment) {
        super(context, environment);
    }

    @Override
    protected final String getUrl(ApiEnvironment environment) {
        String url = environment.getClientConfig().getWebUrl("/rules/account");
        HashMap<String, String> queryParameters = new HashMap<>();
        // Only the locale code is sent, as a language parameter, and Strings.appendQueryString
        // joins it to the page URL.
        queryParameters.put("language", environment.getClientConfig().getSupportedLocale().getCode());
        return Strings.appendQueryString(url, queryParameters);
    }

    @Override
    protected final void onWebViewCreated(WebView webView) {
    }
}
