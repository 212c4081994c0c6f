/*
 * Header back button: steps back in the WebView history when possible, otherwise shows the
 * authorization notice dialog. A null WebView, as after detach, also shows the dialog.
 */
package jp.solveren.android.sdk.ui.login;

import jp.solveren.android.sdk.ui.commonheader.HeaderBase;
import jp.solveren.android.sdk.ui.dialog.DialogStep;

final class OAuthBackListener implements HeaderBase.CancelListener {

    final OAuthView view;

    final DialogStep.CommonDialog dialog;

    OAuthBackListener(OAuthView view, DialogStep.CommonDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        if (view.webView != null && view.webView.canGoBack()) {
            view.webView.goBack();
        } else {
            dialog.show();
        }
    }
}
