package jp.solveren.android.sdk.ui.livecreate;

import android.os.AsyncTask;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.api.util.Strings;
import jp.solveren.android.sdk.infrastructure.Logger;

/**
 * Posts the share tweet; on success nothing is posted back to the view.
 */
final class TweetTask extends AsyncTask<Object, Void, Object> {

    final ShareResultCallback owner;
    final String liveId;

    TweetTask(ShareResultCallback shareResultCallback, String liveId) {
        this.owner = shareResultCallback;
        this.liveId = liveId;
    }

    @Override
    protected final Object doInBackground(Object[] nothing) {
        try {
            owner.owner.liveService.updateStatus(Strings.format(
                    "%s %s %s/%s",
                    owner.owner.context
                            .getString(R.string.niconico_sdk_prefix_sns_share_text_prefix),
                    owner.liveId, "http://nico.ms", liveId));
        } catch (ApiError apiError) {
            Logger.e(LiveCreateViewFlow.TAG, apiError.getMessage(), apiError);
            // Only failures reach the UI, as a tweet error dialog.
            owner.owner.handler.post(new TweetErrorRunnable(this, apiError));
        }
        return null;
    }
}
