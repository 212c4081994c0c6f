/*
 * Sends one RequestParams through a RequestAuthenticator on the AsyncTask background thread, then
 * posts success or an ApiError code through the handler, so the callback runs on the handler's
 * thread. If the client's receiver config already marks the gadget as needing an update, nothing
 * is sent and GADGET_UPDATE_REQUIRED is reported at once. A GADGET_UPDATE_REQUIRED error from the
 * request is recorded in that same config, the state the opening check reads. The listener must be
 * set before execution for any result to be posted.
 */
package jp.solveren.android.sdk.publish;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import jp.solveren.android.sdk.core.api.tracking.NicoSidProvider;
import jp.solveren.android.sdk.core.api.tracking.RequestAuthenticator;
import jp.solveren.android.sdk.core.api.tracking.RequestParams;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.api.util.config.GadgetState;
import jp.solveren.android.sdk.infrastructure.Logger;

/**
 * リクエストの送信タスク
 */
public class MessageSendTask extends AsyncTask {
    private static final String TAG = MessageSendTask.class.getSimpleName();

    public interface LoginTaskCallback {
        public void onSuccess();
        public void onError(ApiError.ErrorCode error);
    }

    private final Context context;
    private final ApiEnvironment client;
    private final RequestParams request;
    private final Handler handler;
    /**
     * Package-visible so that SendErrorRunnable and SendSuccessRunnable can read it when they run.
     */
    LoginTaskCallback listener;

    public MessageSendTask(
            Context context, ApiEnvironment client, RequestParams request, Handler handler) {
        this.context = context;
        this.client = client;
        this.request = request;
        this.handler = handler;
    }

    /**
     * Posts only when a listener is set at this moment. The posted runnable then reads the
     * listener again on the handler thread.
     */
    private void notifyError(ApiError.ErrorCode errorCode) {
        if (listener != null) {
            handler.post(new SendErrorRunnable(this, errorCode));
        }
    }

    public final void setListener(LoginTaskCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Logger.d(TAG, "send start: " + request.getParams().toString());
        if (client.getReceiverConfig().getGadgetState() == GadgetState.UPDATE_REQUIRED) {
            Logger.d(TAG, "send error("
                    + ApiError.ErrorCode.GADGET_UPDATE_REQUIRED.name() + "): " + request.getParams().toString());
            notifyError(ApiError.ErrorCode.GADGET_UPDATE_REQUIRED);
        } else {
            try {
                ApiHttpClient httpClient = new ApiHttpClient();
                NicoSidProvider cookieProvider = new NicoSidProvider(context);
                RequestAuthenticator authenticator = new RequestAuthenticator(
                        httpClient, client, cookieProvider);

                // Any ApiError thrown here skips the success log and post and goes to the catch
                // below. Other exception types are not caught in this method.
                authenticator.send(request);

                Logger.d(TAG, "send success: " + request.getParams().toString());
                if (listener != null) {
                    handler.post(new SendSuccessRunnable(this));
                }
            } catch (ApiError e) {
                Logger.e(TAG, e.getMessage(), e);
                Logger.d(TAG, "send error("
                        + e.getErrorCode().name() + "): " + request.getParams().toString());
                if (e.getErrorCode() == ApiError.ErrorCode.GADGET_UPDATE_REQUIRED) {
                    client.getReceiverConfig().setGadgetState(GadgetState.UPDATE_REQUIRED);
                }
                notifyError(e.getErrorCode());
            }
        }
        // Always returns null, because results travel only through the handler posts and not
        // through onPostExecute.
        return null;
    }
}
