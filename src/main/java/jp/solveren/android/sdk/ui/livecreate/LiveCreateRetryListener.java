/*
 * Carries a full live-creation request across a MessageSendTask call: every form value is stored
 * at construction and, when the task reports success, passed unchanged to
 * LiveCreateViewFlow.createLive. On failure it hides the loading indicator on the create view and
 * shows an error dialog built from the flow's context and session.
 */
package jp.solveren.android.sdk.ui.livecreate;

import java.util.List;

import jp.solveren.android.sdk.api.model.AudienceType;
import jp.solveren.android.sdk.api.model.RequestEndpoint;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.publish.MessageSendTask;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogs;

final class LiveCreateRetryListener implements MessageSendTask.LoginTaskCallback {
    final LiveCreateViewListener viewListener;
    final RequestEndpoint community;
    final String title;
    final String description;
    final List<AudienceType> audienceTypes;
    final boolean tagReserved;
    final boolean twitterEnabled;
    final boolean premiumLogin;
    final boolean autoPublish;

    /**
     * The four flags are stored in the same order createLive takes them, so adding a parameter
     * means changing this constructor and onSuccess together.
     */
    LiveCreateRetryListener(LiveCreateViewListener viewListener, RequestEndpoint requestEndpoint, String title, String description, List<AudienceType> audienceTypes, boolean tagReserved, boolean twitterEnabled, boolean premiumLogin, boolean autoPublish) {
        this.viewListener = viewListener;
        this.community = requestEndpoint;
        this.title = title;
        this.description = description;
        this.audienceTypes = audienceTypes;
        this.tagReserved = tagReserved;
        this.twitterEnabled = twitterEnabled;
        this.premiumLogin = premiumLogin;
        this.autoPublish = autoPublish;
    }

    @Override
    public final void onSuccess() {
        LiveCreateViewFlow.createLive(this.viewListener.parent, this.community, this.title, this.description, this.audienceTypes,
                this.tagReserved, this.twitterEnabled, this.premiumLogin, this.autoPublish);
    }

    @Override
    public final void onError(ApiError.ErrorCode apiError) {
        ((LiveCreateView) this.viewListener.parent.channelView.get()).hideLoading();
        // Loading was shown by LiveCreateViewListener.onStartLive before the task started, so it
        // is hidden here before the dialog appears.
        ErrorDialogs.createErrorDialog(this.viewListener.parent.context, this.viewListener.parent.serviceContext, apiError).show();
    }
}
