/*
 * Exchanges the request token and verifier for an access token on a worker thread. The token is
 * saved to the store before success is posted, so the store already holds it when the view is
 * popped. A failure is logged and posted as an error dialog.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.os.AsyncTask;

import jp.solveren.android.sdk.oauth.Token;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.infrastructure.Logger;

final class ShareTask extends AsyncTask<Object, Void, Object> {

    final SessionListener owner;
    final Token target;
    final String message;

    ShareTask(final SessionListener parent, final Token token, final String verifyCode) {
        this.owner = parent;
        this.target = token;
        this.message = verifyCode;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        try {
            final Token token = this.owner.owner.liveService
                    .fetchAccessToken(target, message);
            this.owner.owner.serviceContext.getReceiverConfig().getTwitterTokenStore().save(token);
            this.owner.owner.handler.post(new ShareSuccessRunnable(this));
        } catch (ApiError apiError) {
            Logger.e(LiveCreateViewFlow.TAG, apiError.getMessage(), apiError);
            this.owner.owner.handler.post(new ShareErrorDialogRunnable(this, apiError));
        }
        return null;
    }
}
