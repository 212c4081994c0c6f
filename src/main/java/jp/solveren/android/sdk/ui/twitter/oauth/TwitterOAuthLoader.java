/*
 * Lazily built holder for the Twitter OAuth web view that also carries its listener.
 * setOAuthListener stores the listener while isNull reports no view, and create hands it to the
 * view it builds. Once a view exists, the listener goes straight to that view instead.
 */
package jp.solveren.android.sdk.ui.twitter.oauth;

import android.content.Context;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.ui.LazyViewHolder;

public final class TwitterOAuthLoader extends LazyViewHolder {
    private TwitterOAuthWebView.TwitterOAuthListener listener;
    private final Context context;
    private final ApiEnvironment environment;

    public TwitterOAuthLoader(Context context, ApiEnvironment environment) {
        this.context = context;
        this.environment = environment;
    }

    @Override
    protected final Object create() {
        TwitterOAuthWebView view = new TwitterOAuthWebView(this.context, this.environment);
        // Skipping a null listener leaves the new view without a client until a listener is set
        // later.
        if (this.listener != null) {
            view.setTwitterOAuthWebViewListener(this.listener);
        }
        return view;
    }

    public final void setOAuthListener(TwitterOAuthWebView.TwitterOAuthListener listener) {
        // Until the web view exists, keep the listener and hand it over on creation.
        if (isNull()) {
            this.listener = listener;
        } else {
            ((TwitterOAuthWebView) get()).setTwitterOAuthWebViewListener(listener);
        }
    }
}
