/*
 * Handles the OAuth web view's outcomes for LoginView. Denied access jumps back to the login form.
 * A received auth code starts a MessageSendTask for the OAuth endpoint, and its result goes to an
 * OAuthLoginCallback holding that code.
 */
package jp.solveren.android.sdk.ui.login;

import android.view.View;

import jp.solveren.android.sdk.core.api.tracking.ApiRequest;
import jp.solveren.android.sdk.publish.MessageSendTask;
import jp.solveren.android.sdk.ui.login2.OAuthWebView;

final class OAuthListener implements OAuthWebView.OAuthWebViewListener {

    final LoginView owner;

    OAuthListener(LoginView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAccessDenied() {
        this.owner.jumpToView((View) this.owner.loginForm.get());
    }

    @Override
    public final void onAuthCodeReceived(String authCode) {
        MessageSendTask executor = new MessageSendTask(
                this.owner.context,
                this.owner.serviceContext,
                new ApiRequest(ApiRequest.Endpoint.OAUTH),
                this.owner.handler);
		executor.setListener(new OAuthLoginCallback(this, authCode));
		executor.execute();
    }
}
