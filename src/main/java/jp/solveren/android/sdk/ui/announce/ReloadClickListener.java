/*
 * Reloads the current page of the announce view's WebView when the header's reload button is
 * clicked, and does nothing if the WebView has been released.
 */
package jp.solveren.android.sdk.ui.announce;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final AnnounceView announceView;

    ReloadClickListener(AnnounceView announceView) {
        this.announceView = announceView;
    }

    @Override
    public final void onClick(View view) {
        if(announceView.webView != null) {
            announceView.webView.reload();
        }
    }
}
