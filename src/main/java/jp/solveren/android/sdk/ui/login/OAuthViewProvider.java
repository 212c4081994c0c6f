/*
 * Lazy holder for OAuthView that accepts a session and listener before or after the view exists.
 */
package jp.solveren.android.sdk.ui.login;

import android.content.Context;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.ui.LazyViewHolder;
import jp.solveren.android.sdk.ui.login2.OAuthWebView;

public final class OAuthViewProvider extends LazyViewHolder {
    private final Context context;

    private final ApiEnvironment sdkSession;

    private String session;

    private OAuthWebView.OAuthWebViewListener listener;

    public OAuthViewProvider(Context context, ApiEnvironment sdkSession) {
        this.context = context;
        this.sdkSession = sdkSession;
    }

    @Override
    protected Object create() {
        OAuthView oAuthView = new OAuthView(context, sdkSession);
        // Values set before creation are applied to the new view before it is returned, so they
        // are in place before any attach creates its WebView.
        if (session != null) {
            oAuthView.setSession(session);
        }
        if (listener != null) {
            oAuthView.setSdkOAuthWebViewListener(listener);
        }
        return oAuthView;
    }

    public void setSession(String session) {
        // After creation the value goes straight to the view, and OAuthView uses a new session or
        // listener only on its next attach.
        if (isNull()) {
            this.session = session;
        } else {
            ((OAuthView) get()).setSession(session);
        }
    }

    public void setListener(OAuthWebView.OAuthWebViewListener listener) {
        if (isNull()) {
            this.listener = listener;
        } else {
            ((OAuthView) get()).setSdkOAuthWebViewListener(listener);
        }
    }
}
