/*
 * Each handler either pushes another screen onto the flow's stack, or shows loading on the create
 * view and starts a task whose callback carries the work on.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.view.View;

import java.util.List;

import jp.solveren.android.sdk.account.PremiumAccountInfo;
import jp.solveren.android.sdk.api.model.AudienceType;
import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.api.model.RequestEndpoint;

/**
 * Turns LiveCreateView events into navigation and tasks on LiveCreateViewFlow.
 */
final class LiveCreateViewListener implements LiveCreateView.LiveCreateListener {
    final LiveCreateViewFlow parent;

    LiveCreateViewListener(LiveCreateViewFlow parent) {
        this.parent = parent;
    }

    @Override
    public final void onClose() {
        this.parent.pushView((View) this.parent.loginForm.get());
    }

    @Override
    public final void onProgramsLoaded(List<ProgramDetail> list, PremiumAccountInfo premiumAccountInfo) {
        // A new LiveChannelView is built for each loaded list, and AuthStateListener is given that
        // same view instance.
        LiveChannelView liveChannelView = new LiveChannelView(this.parent.activity, this.parent.serviceContext, list, premiumAccountInfo);
        liveChannelView.setSdkLiveChannelViewListener(new AuthStateListener(this, liveChannelView));
        this.parent.pushView(liveChannelView);
    }

    @Override
    public final void onError(String title) {
        ((LiveCreateView) this.parent.channelView.get()).showLoading();
        LiveCreateViewFlow.executeLiveCreateUnconfirmed(this.parent, new LoginRetryListener(this, title));
    }

    @Override
    public final void onStartEnabledChanged(boolean startEnabled) {
        LiveCreateViewFlow.showAccountInfoView(this.parent, startEnabled);
    }

    @Override
    public final void onStartLive(RequestEndpoint liveParam, String title, String description, List<AudienceType> audienceType, boolean tagReserved, boolean twitterEnabled, boolean premiumLogin, boolean autoPublish) {
        ((LiveCreateView) this.parent.channelView.get()).showLoading();
        LiveCreateViewFlow.executeLiveCreateUnconfirmed(this.parent, new LiveCreateRetryListener(this, liveParam, title, description, audienceType, tagReserved, twitterEnabled, premiumLogin, autoPublish));
    }

    @Override
    public final void onSettingsRequested() {
        this.parent.pushSpecialView();
    }

    @Override
    public final void onResumeRequested() {
        ((LiveCreateView) this.parent.channelView.get()).showLoading();
        new LiveFetchTask(this).execute();
    }
}
