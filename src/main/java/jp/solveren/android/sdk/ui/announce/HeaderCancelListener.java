/*
 * Handles the header's back button: it goes back in the announce WebView when that has history,
 * and otherwise hands the back press to the nearest FlowViewAnimator ancestor.
 */
package jp.solveren.android.sdk.ui.announce;

import android.view.ViewParent;

import jp.solveren.android.sdk.ui.commonheader.HeaderBase;
import jp.solveren.android.sdk.ui.flow.FlowViewAnimator;

final class HeaderCancelListener implements HeaderBase.CancelListener {
    final AnnounceView announceView;

    HeaderCancelListener(AnnounceView announceView) {
        this.announceView = announceView;
    }

    @Override
    public final void onCancel() {

        if (announceView.webView != null && announceView.webView.canGoBack()) {
            announceView.webView.goBack();
        } else {

            // Walks up the parents to the root; if no FlowViewAnimator is found, the press does
            // nothing.
            ViewParent root = announceView.getParent();
            while (root != null) {
                if (root instanceof FlowViewAnimator) {
                    FlowViewAnimator animator = (FlowViewAnimator) root;
                    animator.onBackPressed(null);
                    break;
                }
                root = root.getParent();
            }
        }


    }
}
