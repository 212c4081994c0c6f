/*
 * Runs on the flow's handler after a request token is fetched. The token is handed to the hint
 * view before that same view is pushed into the flow.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.view.View;

import jp.solveren.android.sdk.oauth.RequestToken;
import jp.solveren.android.sdk.ui.twitter.oauth.TwitterOAuthWebView;

final class PostLiveRunnable implements Runnable {

    final LiveFetchTask task;
    final RequestToken live;

    PostLiveRunnable(LiveFetchTask fetchTask, RequestToken liveInfo) {
        task = fetchTask;
        live = liveInfo;
    }

    @Override
    public final void run() {
        ((TwitterOAuthWebView) task.owner.parent.hintView
                .get()).handleAuthResult(live);
        task.owner.parent.pushView((View)task.owner.parent.hintView.get());
    }
}
