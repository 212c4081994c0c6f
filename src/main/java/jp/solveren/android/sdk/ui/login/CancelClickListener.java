/*
 * Dialog click listener that reports access denied to the app's OAuthWebViewListener, whatever
 * button index is passed in.
 */
package jp.solveren.android.sdk.ui.login;

import android.content.DialogInterface;

import jp.solveren.android.sdk.ui.login2.OAuthWebView;

final class CancelClickListener implements DialogInterface.OnClickListener {

    final OAuthView view;

    final OAuthWebView.OAuthWebViewListener listener;

    CancelClickListener(OAuthView view, OAuthWebView.OAuthWebViewListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        listener.onAccessDenied();
    }
}
