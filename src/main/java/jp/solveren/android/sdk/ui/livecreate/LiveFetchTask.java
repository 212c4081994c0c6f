/*
 * Fetches a request token on a worker thread through the flow's live service and hands the result
 * to the flow's handler. A token goes to PostLiveRunnable, which passes it to the hint view and
 * shows that view; a failure is logged and goes to PostErrorRunnable.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.os.AsyncTask;

import jp.solveren.android.sdk.oauth.RequestToken;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.infrastructure.Logger;

final class LiveFetchTask extends AsyncTask<Object, Void, Object> {

    final LiveCreateViewListener owner;

    LiveFetchTask(LiveCreateViewListener parent) {
        owner = parent;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        try {
            RequestToken liveInfo = owner.parent.liveService.fetchRequestToken();
            owner.parent.handler.post(new PostLiveRunnable(this, liveInfo));
        } catch (ApiError apiError) {
            Logger.e(LiveCreateViewFlow.TAG, apiError.getMessage(), apiError);
            owner.parent.handler.post(new PostErrorRunnable(this, apiError));
        }
        return null;
    }
}
