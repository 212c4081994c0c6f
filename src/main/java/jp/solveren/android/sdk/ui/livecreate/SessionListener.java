/*
 * Listens to the auth web view. A cancel pops the view off the flow. A received verifier starts
 * ShareTask on a worker thread, which exchanges the request token and verifier for an access
 * token.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.oauth.Token;
import jp.solveren.android.sdk.ui.twitter.oauth.TwitterOAuthWebView;

final class SessionListener implements TwitterOAuthWebView.TwitterOAuthListener {

    final LiveCreateViewFlow owner;

    SessionListener(final LiveCreateViewFlow ownerView) {
        this.owner = ownerView;
    }

    @Override
    public final void onCancel() {
        owner.popView();
    }

    @Override
    public final void onVerifierReceived(final Token requestToken,
            final String oauthVerifier) {
        (new ShareTask(this, requestToken, oauthVerifier)).execute(new Object[0]);
    }

}
