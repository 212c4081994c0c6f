/*
 * Reload action for the OAuth header. It reloads only while OAuthView holds a WebView, which is
 * null after detach; OAuthView passes itself as the callback.
 */
package jp.solveren.android.sdk.ui.login;

import jp.solveren.android.sdk.ui.ActionClickListener;

final class OAuthReloadButton extends ActionClickListener {

    final OAuthView outerView;

    OAuthReloadButton(OAuthView outerView, ActionClickListener.ActionCallback callback) {
        super(callback);
        this.outerView = outerView;
    }

    @Override
    protected void onClickAllowed() {
        if (outerView.webView != null) {
            outerView.webView.reload();
        }
    }
}
