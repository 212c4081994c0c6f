package jp.solveren.android.sdk.ui.livecreate;

import android.view.View;

import jp.solveren.android.sdk.backend.api.twitter.oauth.LiveInfo;
import jp.solveren.android.sdk.ui.twitter.oauth.TwitterOAuthWebView;

/**
 * Runs on the owner's handler after a successful fetch and shows the hint view with the fetched
 * live info.
 */
final class PostLiveRunnable implements Runnable {

    final LiveFetchTask task;
    final LiveInfo live;

    PostLiveRunnable(LiveFetchTask fetchTask, LiveInfo liveInfo) {
        task = fetchTask;
        live = liveInfo;
    }

    @Override
    public final void run() {
        ((TwitterOAuthWebView) task.owner.owner.hintView
                .get()).handleAuthResult(live);
        // Pushed after handleAuthResult so the view is already filled when it appears.
        task.owner.owner.pushView((View)task.owner.owner.hintView.get());
    }
}
