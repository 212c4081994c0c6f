/*
 * Turns the redirect value from OAuthWebViewClient into calls on the web view's listener: exactly
 * access_denied becomes onAccessDenied, and any other value is passed on as the authorization
 * code. With no listener it does nothing.
 */
package jp.solveren.android.sdk.ui.login2;

final class OAuthRedirectForwarder implements OAuthWebViewClient.RedirectListener {

    final OAuthWebView owner;

    OAuthRedirectForwarder(OAuthWebView owner) {
        this.owner = owner;
    }

    @Override
    public final void onRedirect(String result) {
        if (owner.listener != null) {
            if (result.equals("access_denied")) {
                owner.listener.onAccessDenied();
            } else {
                owner.listener.onAuthCodeReceived(result);
            }
        }
    }

}
