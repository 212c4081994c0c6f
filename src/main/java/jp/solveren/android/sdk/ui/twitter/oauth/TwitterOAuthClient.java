/*
 * Web view client for the Twitter sign-in pages. Twitter API pages load normally, and other URLs
 * go to the inherited AnnounceWebViewClient handling. Once a request token is set, loading the
 * configured redirect URI is intercepted, and either the oauth_verifier with the request token or
 * a cancel is reported to the listener.
 */
package jp.solveren.android.sdk.ui.twitter.oauth;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import jp.solveren.android.sdk.oauth.Token;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.ui.announce.AnnounceWebViewClient;

public final class TwitterOAuthClient extends AnnounceWebViewClient {
    private final ApiEnvironment environment;
    private final TwitterOAuthWebView.TwitterOAuthListener listener;
    /**
     * Set by TwitterOAuthWebView before it loads the authorize page; while it is null, redirects
     * are not intercepted.
     */
    private Token request;

    public TwitterOAuthClient(Context context, ApiEnvironment environment, View loadingIndicatorView, TwitterOAuthWebView.TwitterOAuthListener listener) {
        super(context, environment, loadingIndicatorView);
        this.environment = environment;
        this.listener = listener;
    }

    public final void setRequest(Token request) {
        this.request = request;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String uriString) {
        if (uriString.startsWith("https://api.twitter.com")) {
            // Returning false lets the WebView load the Twitter page itself.
            return false;
        }
        if (this.request == null || !uriString.startsWith(this.environment.getClientConfig().getRedirectUri())) {
            return super.shouldOverrideUrlLoading(webView, uriString);
        }
        // Callback URL reached: pick the oauth_verifier out of the query, otherwise treat it as cancelled.
        int index = uriString.indexOf("?");
        if (index < 0) {
            this.listener.onCancel();
            return true;
        }
        // Example: redirect?oauth_token=t&oauth_verifier=v splits into two pairs and the second
        // reports v. Values are not URL-decoded, and text after a second '=' in a pair is dropped.
        String[] parameters = uriString.substring(index + 1).split("&");
        int length = parameters.length;
        for (int i = 0; i < length; i++) {
            String[] keyValue = parameters[i].split("=");
            // An empty value splits to a single element, so oauth_verifier= is skipped and ends as
            // a cancel.
            if ("oauth_verifier".equals(keyValue[0]) && keyValue.length > 1) {
                this.listener.onVerifierReceived(this.request, keyValue[1]);
                return true;
            }
        }
        // A query without a usable oauth_verifier is reported as a cancel and still consumed.
        this.listener.onCancel();
        return true;
    }
}
