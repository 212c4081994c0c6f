/*
 * Drives the live-creation screens on top of the LoginView navigation stack. The constructor
 * builds the create view, walkthrough, account info view and Twitter OAuth loader, and gives each
 * a listener object that holds this flow. The static helpers take the flow as their first argument
 * so those listener classes can start tasks: a MessageSendTask runs first, and its success
 * callback then loads a program or creates the live program. createView shows the walkthrough
 * until its confirmation flag is stored, and goBack jumps back to the create view.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import java.util.List;

import jp.solveren.android.sdk.account.PremiumType;
import jp.solveren.android.sdk.api.model.AudienceType;
import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.api.model.RequestEndpoint;
import jp.solveren.android.sdk.api.model.StreamInfo;
import jp.solveren.android.sdk.api.model.ThreadInfo;
import jp.solveren.android.sdk.program.ProgramParamsImpl;
import jp.solveren.android.sdk.program.ProgramTag;
import jp.solveren.android.sdk.core.api.tracking.StartPublishRequest;
import jp.solveren.android.sdk.oauth.OAuthService;
import jp.solveren.android.sdk.oauth.DefaultOAuthService;
import jp.solveren.android.sdk.core.api.publish.Publishability;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.domain.preference.PreferenceStore;
import jp.solveren.android.sdk.domain.task.OnceTaskRunner;
import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.publish.MessageSendTask;
import jp.solveren.android.sdk.publish.NicoNico2;
import jp.solveren.android.sdk.ui.account.AccountInfoViewProxy;
import jp.solveren.android.sdk.ui.login.LoginView;
import jp.solveren.android.sdk.ui.twitter.oauth.TwitterOAuthLoader;
import jp.solveren.android.sdk.ui.walkthrough.WalkThroughViewFactory;

public class LiveCreateViewFlow extends LoginView {
    static final String TAG = LiveCreateViewFlow.class.getSimpleName();
    final Activity activity;
    /**
     * Provider of the create view; callers in this package cast its get() result to LiveCreateView
     * or View.
     */
    final LiveCreateViewProvider channelView;
    final TwitterOAuthLoader hintView;
    /**
     * Receiver for onSubmit; set through setListener after construction, so it may be null.
     */
    OnLiveCreateListener listener;
    final OAuthService liveService;
    /**
     * Preference store for the live walkthrough; its walkthrough_confirmed flag decides in
     * createView which screen appears first.
     */
    final PreferenceStore walkthroughRepository;
    private final WalkThroughViewFactory walkthroughView;
    final AccountInfoViewProxy toggleView;

    public interface OnLiveCreateListener {
        void onSubmit(ProgramDetail programDetail, ThreadInfo threadInfo, StreamInfo streamInfo);
    }

    public LiveCreateViewFlow(Activity activity, ApiEnvironment userSession, Handler handler) {
        super(activity, userSession, handler);
        this.activity = activity;
        this.walkthroughRepository = new PreferenceStore(this.context, PreferenceStore.PreferenceKey.LIVE_WALKTHROUGH);
        this.walkthroughView = new WalkThroughViewFactory(this.context);
        this.channelView = new LiveCreateViewProvider(activity, userSession, handler);
        this.toggleView = new AccountInfoViewProxy(this.context, userSession, handler);
        this.hintView = new TwitterOAuthLoader(this.context, userSession);
        this.liveService = new DefaultOAuthService(new ApiHttpClient(), userSession);
        // Each sub-view receives a listener that holds this flow, which is how its events come
        // back here as navigation or task calls.
        this.channelView.setViewListener(new LiveCreateViewListener(this));
        this.walkthroughView.setListener(new WalkthroughConfirmListener(this));
        this.loginForm.setLoginViewListener(new LoginErrorHandler(this));
        this.toggleView.setAccountInfoViewListener(new LogoutHandler(this));
        this.hintView.setOAuthListener(new SessionListener(this));
    }

    /**
     * Starts a ProgramLoadTask by title with SettingsErrorHandlerAlt receiving the outcome;
     * LoginRetryListener calls this once the send task succeeds.
     */
    static void loadProgram(LiveCreateViewFlow view, String title) {
        new ProgramLoadTask(view.serviceContext, title, view.handler, new OnceTaskRunner(view.serviceContext), new SettingsErrorHandlerAlt(view)).execute();
    }

    /**
     * Runs executeLiveCreate with its premium flag false; the callback decides what happens next.
     */
    static void executeLiveCreateUnconfirmed(LiveCreateViewFlow view, MessageSendTask.LoginTaskCallback callback) {
        view.executeLiveCreate(false, callback);
    }

    /**
     * Same task as loadProgram, but started from an existing ProgramDetail and reporting to
     * SettingsErrorHandler.
     */
    static void loadProgramDetail(LiveCreateViewFlow view, ProgramDetail program) {
        new ProgramLoadTask(view.serviceContext, program, view.handler, new OnceTaskRunner(view.serviceContext), new SettingsErrorHandler(view)).execute();
    }

    /**
     * Builds ProgramParamsImpl from the form values and runs a LiveCreateTask whose result goes to
     * ShareResultCallback. Precondition: community is non-null and audienceTypes has at least one
     * element, since both are read before any task starts. The category id comes from the client
     * config and the tags from the saved input snapshot.
     */
    static void createLive(LiveCreateViewFlow view, RequestEndpoint community, String title, String description, List<AudienceType> audienceTypes,
            boolean tagReserved, boolean twitterEnabled, boolean premiumLogin, boolean autoPublish) {
        String host = community.getHost();
        Logger.d(TAG, "LiveCreateParam is " + title + "," + description + "," + audienceTypes.get(0) + "," + host + "," + tagReserved + "," + twitterEnabled);
        String id = view.serviceContext.getClientConfig().getCategoryProvider().getCategory();
        view.serviceContext.getClientConfig().getCategoryProvider();
        view.serviceContext.getClientConfig().getCategoryProvider();
        view.serviceContext.getClientConfig().getCategoryProvider();
        List<String> tags = view.serviceContext.getLoggerConfig().createSnapshot().getTags();
        view.serviceContext.getClientConfig().getCategoryProvider();
        List<ProgramTag> tagList = LiveCreateInputValidator.toTagList(tags);
        view.serviceContext.getClientConfig().getCategoryProvider();
        // Programs made in debug mode are for the broadcaster only.
        boolean notPaused = !NicoNico2.getInstance().isReleaseMode();
        ProgramParamsImpl params = new ProgramParamsImpl(host, title, description, audienceTypes, tagReserved, id, twitterEnabled, tagList, notPaused);
        LiveCreateTask task = new LiveCreateTask(view.serviceContext, view.handler, new OnceTaskRunner<>(view.serviceContext), params);
        task.setListener(new ShareResultCallback(view, premiumLogin, title));
        // The inputs are saved and the detail-view flag set before execute, so both are stored
        // whatever the task's outcome.
        LiveParamsProvider paramsProvider = new LiveParamsProvider(view, title, description, tagReserved, audienceTypes, community);
        view.serviceContext.getLoggerConfig().saveInput(paramsProvider);
        view.serviceContext.getLoggerConfig().setShowDetailView(autoPublish);
        task.execute();
    }

    /**
     * Shows progress on the channel view, then checks the program's lock state by its id;
     * PublishCallback receives the result together with the program and the view.
     */
    static void startChannelLive(LiveCreateViewFlow view, LiveChannelView liveChannelView, ProgramDetail program) {
        liveChannelView.showProgress();
        ProgramLockCheckTask task = new ProgramLockCheckTask(view.serviceContext, view.handler, new OnceTaskRunner<>(view.serviceContext));
        task.setListener(new PublishCallback(view, program, liveChannelView));
        task.execute(new String[]{program.getId()});
    }

    /**
     * The cancel button is enabled exactly when start is not enabled, then the account info view
     * is pushed.
     */
    static void showAccountInfoView(LiveCreateViewFlow view, boolean startEnabled) {
        view.toggleView.setCancelButtonState(!startEnabled);
        view.pushView((View) view.toggleView.get());
    }

    /**
     * Picks a camera mode from the SDK's camera and mic switches: camera and mic on gives BOTH,
     * camera on and mic off gives CAMERA_ONLY, both off gives OFF, and camera off with mic on
     * falls through to MIC_ONLY. The third test is reached only with the camera off, so it holds
     * only when the mic is off too.
     */
    final void executeLiveCreate(boolean isUserPremium, MessageSendTask.LoginTaskCallback callback) {
        StartPublishRequest.CameraMode cameraMode;
        NicoNico2 nicoNico2 = NicoNico2.getInstance();
        if (nicoNico2.isCameraEnabled() && nicoNico2.isMicEnabled()) {
            cameraMode = StartPublishRequest.CameraMode.BOTH;
        } else if (nicoNico2.isCameraEnabled() && !nicoNico2.isMicEnabled()) {
            cameraMode = StartPublishRequest.CameraMode.CAMERA_ONLY;
        } else if (nicoNico2.isCameraEnabled() || !nicoNico2.isMicEnabled()) {
            cameraMode = StartPublishRequest.CameraMode.OFF;
        } else {
            cameraMode = StartPublishRequest.CameraMode.MIC_ONLY;
        }
        // The first flag is whether the user's premium type is PREMIUM; the second is false from
        // executeLiveCreateUnconfirmed and true from executeLiveCreateConfirmed.
        StartPublishRequest request = new StartPublishRequest(cameraMode, StartPublishRequest.ProviderTarget.DEFAULT, this.serviceContext.getReceiverConfig().getUserInfo().getPremiumType() == PremiumType.PREMIUM, isUserPremium);
        MessageSendTask task = new MessageSendTask(this.context, this.serviceContext, request, this.handler);
        task.setListener(callback);
        task.execute();
    }

    static void executeLiveCreateConfirmed(LiveCreateViewFlow view, MessageSendTask.LoginTaskCallback callback) {
        view.executeLiveCreate(true, callback);
    }

    @Override
    public final View createView() {
        // A missing walkthrough_confirmed key counts as false, so the walkthrough is shown first.
        if (this.walkthroughRepository.getBoolean("walkthrough_confirmed", false)) {
            return (View) this.channelView.get();
        }
        return (View) this.walkthroughView.get();
    }

    public final void updatePublishability(Publishability publishability) {
        // Only the forbid-camera part of the publishability result reaches the create view.
        this.channelView.setCameraUseForbidden(publishability.isForbidCameraUse());
    }

    public final void setListener(OnLiveCreateListener onLiveCreateListener) {
        this.listener = onLiveCreateListener;
    }

    @Override
    protected final void goBack() {
        jumpToView((View) this.channelView.get());
    }
}
