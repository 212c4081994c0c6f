/*
 * Sits between the OAuthWebView and the app's listener. Auth codes pass straight through, but an
 * access denial shows the notice dialog instead, and the app learns of it only from that dialog's
 * CancelClickListener.
 */
package jp.solveren.android.sdk.ui.login;

import jp.solveren.android.sdk.ui.dialog.DialogStep;
import jp.solveren.android.sdk.ui.login2.OAuthWebView;

final class OAuthViewListener implements OAuthWebView.OAuthWebViewListener {

    final OAuthView view;

    final OAuthWebView.OAuthWebViewListener listener;

    final DialogStep.CommonDialog dialog;

    OAuthViewListener(OAuthView view, OAuthWebView.OAuthWebViewListener listener, DialogStep.CommonDialog dialog) {
        this.view = view;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onAccessDenied() {
        dialog.show();
    }

    @Override
    public void onAuthCodeReceived(String authCode) {
        listener.onAuthCodeReceived(authCode);
    }
}
