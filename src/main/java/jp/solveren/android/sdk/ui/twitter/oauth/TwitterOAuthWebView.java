/*
 * Twitter sign-in web view: its URL is empty and it does not load on attach, so pages come only
 * from handleAuthResult loading a request token's authorize URL. The TwitterOAuthClient is created
 * in setTwitterOAuthWebViewListener and attached there or in onWebViewCreated, whichever runs once
 * both exist. The listener must be set before handleAuthResult, or no token is stored and the
 * redirect is not intercepted.
 */
package jp.solveren.android.sdk.ui.twitter.oauth;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.oauth.RequestToken;
import jp.solveren.android.sdk.oauth.Token;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.ui.announce.AnnounceView;

public final class TwitterOAuthWebView extends AnnounceView {
    private TwitterOAuthListener listener;
    private TwitterOAuthClient client;
    private final ApiEnvironment environment;
    private final View loadingView;
    private WebView webView;

    public interface TwitterOAuthListener {
        void onCancel();

        void onVerifierReceived(Token requestToken, String verifier);
    }

    public TwitterOAuthWebView(Context context, ApiEnvironment environment) {
        super(context, environment);
        this.environment = environment;
        this.loadingView = findViewById(R.id.niconico_sdk_prefix_loadingview);
    }

    @Override
    protected final String getUrl(ApiEnvironment environment) {
        return "";
    }

    @Override
    protected final boolean shouldLoadOnAttach() {
        return false;
    }

    @Override
    protected final void onWebViewCreated(WebView webView) {
        // Stops the WebView from saving what is typed into the sign-in form.
        webView.getSettings().setSaveFormData(false);
        this.webView = webView;
        // The client is null here if no listener has been set yet; setting one later attaches it.
        webView.setWebViewClient(this.client);
    }

    public final void handleAuthResult(RequestToken result) {
        if (this.client != null) {
            // The token is stored before loading so the redirect from this page can be paired with
            // it.
            this.client.setRequest(result.getToken());
            this.client.resetHistory();
        }
        loadUrl(result.getAuthorizeUrl());
    }

    public final void setTwitterOAuthWebViewListener(TwitterOAuthListener listener) {
        this.listener = listener;
        // Each call builds a new client with no request token, so calling it after
        // handleAuthResult drops the stored token.
        this.client = new TwitterOAuthClient(getContext(), this.environment, this.loadingView, listener);
        if (this.webView != null) {
            this.webView.setWebViewClient(this.client);
        }
    }
}
