/*
 * Implements the publishing facade: it owns the publishing session, the live menu, the popup
 * currently shown and a bounded list of recent comments, and routes each public call to them. Many
 * operations first run checkPreconditions over fixed rules and return false, zero or a placeholder
 * value when one fails. UI work goes to the UI thread through runOnUiThread or to the stored
 * handler through small Runnable and callback classes that reach back into this object's
 * package-private fields. The session is created by MenuPublishListener when the live-create flow
 * is submitted, and the popup and liveCreateView fields are filled by ShowMenuTask and showPanel.
 */
package jp.solveren.android.sdk.publish;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.widget.PopupWindow;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.model2.QualitySettings;
import jp.solveren.android.sdk.api.model2.VideoInfo;
import jp.solveren.android.sdk.api.util.Strings;
import jp.solveren.android.sdk.account.PremiumAccountInfo;
import jp.solveren.android.sdk.api.model.ProgramCounts;
import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.core.api.publish.Publishability;
import jp.solveren.android.sdk.domain.DomainProvider;
import jp.solveren.android.sdk.domain.comment.Comment;
import jp.solveren.android.sdk.domain.livecreate.LiveCreateDefaults;
import jp.solveren.android.sdk.domain.capture2.TextStyle;
import jp.solveren.android.sdk.domain.task.OnceTaskRunner;
import jp.solveren.android.sdk.infrastructure.AndroidLogger;
import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.NativeUtil;
import jp.solveren.android.sdk.infrastructure.audio.AudioSystem;
import jp.solveren.android.sdk.infrastructure.capture.DisplayOptions;
import jp.solveren.android.sdk.infrastructure.capture.PreviewLayout;
import jp.solveren.android.sdk.infrastructure.capture.ScreenGrabberService;
import jp.solveren.android.sdk.ui.flow.FlowPopupWindow;
import jp.solveren.android.sdk.ui.livecreate.LiveCreateViewFlow;
import jp.solveren.android.sdk.ui.livemenu.LiveMenu;
import jp.solveren.android.sdk.ui.livemenu.LiveMenuDialogController;
import jp.solveren.android.sdk.ui.livemenu.LiveMenuPopup;
import jp.solveren.android.sdk.ui.login.LoginView;

public final class PublishController extends NicoNico2 {
    
    // A rule that must hold before an operation runs; its message is logged when it does not.
    abstract static class Precondition {
        /**
         * Logged after the "denied" prefix when isSatisfied() returns false for this rule.
         */
        private final String message;
        /**
         * Each rule object receives only its message here; what it inspects is decided by its own
         * isSatisfied, and the message states the expectation that failed.
         */
        private static final Precondition NO_SERVICE = new HasStreamsCondition(
            "no service is set to be available."
        );
        private static final Precondition LIVE_SERVICE = new IsLiveCondition(
            "live service is not set to be available."
        );
        private static final Precondition VISIBLE_VIEW_HIDDEN = new IsNotPlayingCondition(
            "any visible view must be hidden prior to execute this operation."
        );
        private static final Precondition PROGRAM_TERMINATED = new IsNotBufferingCondition(
            "existing program must be terminated prior to execute this operation."
        );
        private static final Precondition PUBLISHING_IN_PROGRESS = new IsActiveCondition(
            "this operation must be executed during publishing program"
        );
        private static final Precondition NOT_DURING_PUBLISHING = new IsInactiveCondition(
            "this operation cannot be executed during publishing program"
        );
        private static final Precondition SDK_READY = new HasRequestCondition(
            "SDK is NOT ready for any publishing operation"
        );
        private static final Precondition CAN_START = new CanStartCondition(
            "cannot start publishing in the current publishing state."
        );
        private static final Precondition CAN_PAUSE = new CanStopCondition(
            "cannot pause publishing in the current publishing state."
        );
        private static final Precondition CAN_STOP = new HasPlayerCondition(
            "cannot stop publishing in the current publishing state."
        );
        private static final Precondition CAN_RESTART = new HasCommentCondition(
            "cannot restart publishing in the current publishing state."
        );
        private static final Precondition VALIDATOR_SET = new HasPlaybackInfoCondition(
            "live support validator is not set to be available."
        );

        /**
         * The byte argument is ignored; only the message is stored.
         */
        Precondition(String message, byte unused) {
            this.message = message;
        }

        /**
         * Built anew on every setVolume call because the rule carries the value under test; its
         * failure message states the 0 to 1 range.
         */
        static Precondition volumeInRange(float volume) {
            return new VolumeRangeCondition("argument must be between 0 and 1.", volume);
        }

        /**
         * A false result makes checkPreconditions log this rule's message and deny the operation.
         */
        abstract boolean isSatisfied(PublishController controller);
    }
    
    /**
     * Caller-supplied handler; menu, configuration, unavailable-device and comment-result tasks
     * are posted to it, while popup creation goes through runOnUiThread instead.
     */
    final Handler handler;
    /**
     * Domain provider built from the activity and VideoInfo; it holds the receiver settings,
     * server config, token stores and logger config read throughout this class.
     */
    final ApiEnvironment context;
    final Activity activity;
    /**
     * Live menu controller; every use casts its get() result to LiveMenuPopup.
     */
    LiveMenuDialogController menu;
    /**
     * Popup last shown by showPanel or ShowMenuTask; non-null means isPopupShown, and a
     * LiveMenuPopup here counts as a child view.
     */
    PopupWindow popup;
    final PopupWindow.OnDismissListener dismissListener;
    /**
     * Newest first and trimmed in addComment to the server's maximum; the same list is given to
     * the menu controller and returned by getTags once a session exists.
     */
    final List<Comment> recentComments;
    /**
     * Kept so ActivityCallbacks can unregister it; lifecycleRegistered records whether it is
     * currently registered.
     */
    final Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    final PublishValidator policy;
    LiveCreateViewFlow liveCreateView;
    final EventListener listener;
    final ShutdownListener eventListener;
    /**
     * Passed to every LivePublisher that MenuPublishListener creates; its frame rate is what
     * getCommentCount and setCommentCount read and write.
     */
    final TextStyle publishState;
    final LayoutListener stateListener;
    /**
     * Starts at DEBUG; only RELEASE makes isReleaseMode true, and DEBUG is what lets
     * setStateListener skip validation.
     */
    private LogLevel mode;
    boolean lifecycleRegistered;
    /**
     * Null until the live-create flow is submitted; each submit replaces it with a new
     * LivePublisher.
     */
    LivePublisher session;
    
    protected PublishController(Activity activity, Handler handler, VideoInfo settings, EventListener listener, ShutdownListener eventListener, LayoutListener stateListener) {
        this.dismissListener = new DismissListener(this);
        this.recentComments = new ArrayList<Comment>();
        this.lifecycleCallbacks = new ActivityCallbacks(this);
        // Logger and native setup run before the domain provider and validator are created.
        AndroidLogger.initialize();
        NativeUtil.initialize();
        this.listener = listener;
        this.eventListener = eventListener;
        this.stateListener = stateListener;
        this.activity = activity;
        this.handler = handler;
        this.context = new DomainProvider(activity, settings);
        this.mode = LogLevel.DEBUG;
        this.policy = PublishValidator.getInstance(activity, this.context);
        this.publishState = new TextStyle();
        // The real display size reaches the screen grabber before the menu controller is built.
        Point displaySize = getDisplaySize();
        ScreenGrabberService.setInitialSize(displaySize.x, displaySize.y);
        this.menu = new LiveMenuDialogController(this.activity, this.context, this.handler, this.recentComments);
        LiveMenuListener menuListener = new LiveMenuListener(this);
        this.menu.setListener(menuListener);
        this.menu.setOnDismissListener(this.dismissListener);
        // Registered with the application rather than the activity, so configuration changes
        // arrive through the Application component callbacks.
        activity.getApplication().registerComponentCallbacks(new ConfigurationListener(this));
    }
    
    public static void reset() {
    }
    
    /**
     * Only stops the static screen grabber's menu preview; no controller state is involved, so no
     * instance is needed.
     */
    public static void releaseCapture() {
        ScreenGrabberService.stopMenuPreview();
    }
    
    // Full physical display size, read through hidden Display getters where the API level has them.
    private Point getDisplaySize() {
        Display display = this.activity.getWindowManager().getDefaultDisplay();
        Point displaySize = new Point(0, 0);
        Method getRealSizeMethod = null;
        // Preferred path: getRealSize fills displaySize and the method returns at once; any
        // reflection failure falls through to the raw getters below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                getRealSizeMethod = Display.class.getMethod("getRealSize", new Class[]{Point.class});
                getRealSizeMethod.invoke(display, new Object[]{displaySize});
                return displaySize;
            } catch (Exception e) {
            }
        }
        // If getRawWidth or getRawHeight throws, the point stays at 0 by 0 and is returned as it
        // is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            try {
                Method getRawWidthMethod = Display.class.getMethod("getRawWidth", new Class[0]);
                Method getRawHeightMethod = Display.class.getMethod("getRawHeight", new Class[0]);
                displaySize.set(((Integer) getRawWidthMethod.invoke(display, new Object[0])).intValue(), ((Integer) getRawHeightMethod.invoke(display, new Object[0])).intValue());
            } catch (Exception e2) {
            }
        } else {
            // Below API 13 the plain width and height getters are used.
            displaySize.set(display.getWidth(), display.getHeight());
        }
        return displaySize;
    }
    
    final boolean isPopupShown() {
        return this.popup != null;
    }
    
    /**
     * True when the device reports a front camera or a microphone. Otherwise it returns false and,
     * only if the camera or mic setting is on, posts a message to the event listener; callers then
     * update settings without touching the session.
     */
    private boolean checkCameraAndMic() {
        if (hasFeature("android.hardware.camera.front") || hasFeature("android.hardware.microphone")) {
            return true;
        }
        QualitySettings settings = this.context.getReceiverConfig().getSettings();
        if (settings.isCameraOn() || settings.isMicOn()) {
            this.handler.post(new ShowUnavailableMessageTask(this));
        }
        return false;
    }
    
    // Rectangle of the view's size anchored to the bottom-right corner of the display.
    Rect getAnchorRect(View view) {
        Display display = this.activity.getWindowManager().getDefaultDisplay();
        Point displaySize = new Point();
        display.getSize(displaySize);
        // For a 1080 by 1920 display and a 200 by 100 view this gives Rect(880, 1820, 1080, 1920).
        return new Rect(displaySize.x - view.getWidth(), displaySize.y - view.getHeight(), displaySize.x, displaySize.y);
    }
    
    /**
     * Shows the login flow in a popup with the given callback as its dismiss callback; popup is
     * assigned only after showPopup returns.
     */
    void showPanel(ActionCallback callback) {
        FlowPopupWindow panelPopup = new FlowPopupWindow(this.activity, this.handler, new LoginView(this.activity, this.context, this.handler));
        panelPopup.setDismissCallback(callback);
        panelPopup.setViewListener(this.eventListener);
        panelPopup.showPopup();
        this.popup = panelPopup;
    }
    
    /**
     * Both targets are optional: the live-create flow exists only after ShowMenuTask has run, and
     * the menu is null-checked as well.
     */
    void updatePublishability(Publishability publishability) {
        if (this.liveCreateView != null) {
            this.liveCreateView.updatePublishability(publishability);
        }
        if (this.menu != null) {
            ((LiveMenuPopup) this.menu.get()).setStatistics(publishability);
        }
    }
    
    void updateMenuEntry(LiveMenu.OnAirState entry) {
        ((LiveMenuPopup) this.menu.get()).setState(entry);
    }
    
    /**
     * Synchronized because it both inserts into and trims the shared list. With a limit of 3 and
     * [c, b, a], adding d gives [d, c, b, a], then a is removed to leave [d, c, b]; a limit of 0
     * leaves the list empty before the menu content is shown.
     */
    synchronized void addComment(Comment comment) {
        this.recentComments.add(0, comment);
        while (this.recentComments.size() > this.context.getServerConfig().getMaxCommentLength()) {
            this.recentComments.remove(this.recentComments.size() - 1);
        }
        ((LiveMenuPopup) this.menu.get()).showContent();
    }
    
    /**
     * The comment-on setting is written whatever the value; a callback, when given, is notified on
     * the UI thread, and a null callback only updates the setting.
     */
    void applyAudioState(boolean on, Callback callback) {
        this.context.getReceiverConfig().getSettings().setCommentOn(on);
        if (callback != null) {
            this.activity.runOnUiThread(new NotifyResultTask(this, callback));
        }
    }
    
    /**
     * Rules are tested in the order passed; the first failure is logged and ends the check, so
     * later rules are not evaluated. For startPublishing with LIVE_SERVICE failing, only the
     * live-service message is logged.
     */
    private boolean checkPreconditions(Precondition... rules) {
        for (Precondition rule : rules) {
            if (!rule.isSatisfied(this)) {
                Logger.postReleaseWarn(Strings.format("Execution of the operation denied: %s", rule.message), 1);
                return false;
            }
        }
        return true;
    }
    
    /**
     * Checks the permissions the app declares in its manifest, not whether they are granted. False
     * for a null permission or an unknown package.
     */
    boolean hasPermission(String permission) {
        if (permission != null) {
            PackageManager pm = this.activity.getPackageManager();
            try {
                String[] permissions = pm.getPackageInfo(this.activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
                for (String requestedPermission : permissions) {
                    if (permission.equals(requestedPermission)) {
                        return true;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return false;
    }
    
    private boolean hasFeature(String feature) {
        return this.activity.getPackageManager().hasSystemFeature(feature);
    }
    
    /**
     * Each new session gets its own forwarder bound to this controller.
     */
    LivePublisher.PublishListener createSessionListener() {
        return new PublishEventForwarder(this);
    }
    
    /**
     * Reads session without a null check, so it may only be called once a session exists.
     */
    void refreshMenuState() {
        ((LiveMenuPopup) this.menu.get()).setPublishParams(this.session.getCurrentProgram(), this.session.getCurrentTime(), this.session.canStart(), this.context.getReceiverConfig().getSettings().isCameraOn(), this.context.getReceiverConfig().getSettings().isMicOn(), isCameraEnabled(), this.context.getReceiverConfig().getSettings().getMicGain(), this.session.getBitrateMode());
    }
    
    boolean isSessionStreaming() {
        return this.session != null && this.session.isAlive();
    }
    
    @Override
    public final float getVolume() {
        // The stored mic gain, which is kept separately from getDefaultVolume, the session's own
        // volume.
        return this.context.getReceiverConfig().getSettings().getMicGain();
    }
    
    @Override
    public final float getDefaultVolume() {
        // Zero while no session exists.
        return this.session != null ? this.session.getVolume() : 0.0f;
    }
    
    @Override
    public final long getPosition() {
        // SDK_READY gates the session reads in these getters, so callers get 0 instead of reaching
        // the session when the rule fails.
        return !checkPreconditions(Precondition.SDK_READY) ? 0 : this.session.getCurrentTime();
    }
    
    @Override
    public final long getDuration() {
        return !checkPreconditions(Precondition.SDK_READY) ? 0 : this.session.getStartTime();
    }
    
    @Override
    public final boolean showPublishMenu() {
        // True means the popup task was queued on the UI thread, not that the menu is already on
        // screen.
        if (!checkPreconditions(Precondition.LIVE_SERVICE, Precondition.VISIBLE_VIEW_HIDDEN, Precondition.PUBLISHING_IN_PROGRESS)) {
            return false;
        }
        this.activity.runOnUiThread(new ShowPopupRunnable(this));
        return true;
    }
    
    @Override
    public final boolean isReleaseMode() {
        return LogLevel.RELEASE.equals(this.mode);
    }
    
    @Override
    public final List<Comment> getTags() {
        // Without a session a new empty list is returned; afterwards the same list addComment
        // changes, so callers see later updates.
        return this.session == null ? new ArrayList<Comment>() : this.recentComments;
    }
    
    @Override
    public final String getTitle() {
        return this.context.getServerConfig().getClientConfig().getId();
    }
    
    @Override
    public final String getDescription() {
        return this.context.getServerConfig().getClientConfig().getName();
    }
    
    @Override
    public final TextStyle getPublishInfo() {
        return this.publishState;
    }
    
    @Override
    public final int getCommentCount() {
        // Returns the frame rate held in publishState.
        return this.publishState.getFrameRate();
    }
    
    @Override
    public final DisplayOptions getCaptureInfo() {
        return ScreenGrabberService.getDisplayOptions();
    }
    
    @Override
    public final PreviewLayout getCaptureSize() {
        return ScreenGrabberService.getPreviewLayout();
    }
    
    @Override
    public final void setVolume(float volume) {
        // The gain is stored in settings even with no session; a session, when present, also
        // receives it at once.
        if (checkPreconditions(Precondition.volumeInRange(volume))) {
            this.context.getReceiverConfig().getSettings().setMicGain(volume);
            if (this.session != null) {
                this.session.setMicVolume(volume);
            }
        }
    }
    
    @Override
    public final void setCommentCount(int zoom) {
        // When the rule passes, the frame rate goes into publishState, which every session created
        // afterwards receives.
        if (checkPreconditions(Precondition.NOT_DURING_PUBLISHING)) {
            this.publishState.setFrameRate(zoom);
        }
    }
    
    @Override
    public final void setPreviewRect(int left, int top, int right, int bottom) {
        if (checkPreconditions(Precondition.SDK_READY)) {
            this.session.setPreviewRect(left, top, right, bottom);
        }
    }
    
    @Override
    public final void setStateListener(Handler handler, StateListener listener) {
        // The bypass applies only in DEBUG, the initial mode: the mixer is switched and onReady is
        // called at once on the calling thread, without the given handler. In any other mode an
        // error is logged and normal validation runs.
        if ("disableValidation".equals(this.context.getServerConfig().getValidationPolicy())) {
            if (this.mode.equals(LogLevel.DEBUG)) {
                AudioSystem.switchMixer(this.activity);
                listener.onReady();
                return;
            }
            Logger.postReleaseError(String.format("LiveSupportValidationPolicy %s must be used with ConfigurationMode.Debug. Ingoring.", new Object[]{"disableValidation"}));
        }
        // MixerCallback turns the validation result into onReady, onNotReady or onError on the
        // listener.
        this.policy.validate(handler, new MixerCallback(this, listener));
    }
    
    @Override
    public final void setCommentListener(String message, MessageListener listener) {
        if (checkPreconditions(Precondition.SDK_READY)) {
            // The message is sent under the current user id, which MenuPublishListener sets to the
            // program id on submit; the outcome comes back through ServiceCallback on the handler.
            new SendCommentTask(this.context, new OnceTaskRunner<>(this.context), this.context.getReceiverConfig().getCurrentUserId(), message, new ServiceCallback(this, listener)).execute();
        }
    }
    
    @Override
    public final void addListener(ConnectListener listener) {
        // A stored token short-circuits: onConnected is called synchronously with the stored user
        // info. Otherwise the load task is queued on the UI thread when the rules pass, and
        // onConnectFailed is called directly when they fail.
        if (this.context.getReceiverConfig().getTokenStore().hasToken()) {
            listener.onConnected(this.context.getReceiverConfig().getUserInfo());
        } else if (checkPreconditions(Precondition.NO_SERVICE, Precondition.VISIBLE_VIEW_HIDDEN, Precondition.VALIDATOR_SET)) {
            this.activity.runOnUiThread(new LoadTaskRunnable(this, listener));
        } else {
            listener.onConnectFailed();
        }
    }
    
    @Override
    public final void addErrorListener(Callback callback) {
        // Without a session or capture hardware, the comment-on setting is turned on and the
        // callback notified right away; otherwise that happens only after the camera start
        // completes, through SuccessCallback.
        if (this.session == null || !checkCameraAndMic()) {
            applyAudioState(true, callback);
            return;
        }
        this.session.startCameraAsync(new SuccessCallback(this, callback));
    }
    
    @Override
    public final void setLogLevel(LogLevel value) {
        if (this.mode != value) {
            this.mode = value;
        }
    }
    
    @Override
    public final void setPublishQuality(PublishQuality value) {
        // Stored even without a session; getPublishQuality returns this stored value until a
        // session exists, then the session's bitrate mode.
        this.context.getReceiverConfig().getSettings().setPublishQuality(value);
        if (this.session != null) {
            this.session.setBitrateMode(value);
        }
    }
    
    @Override
    public final void setLiveCreateDefaults(LiveCreateDefaults defaults) {
        this.context.getLoggerConfig().setDefaults(defaults);
    }
    
    @Override
    public final void setDisplayOptions(DisplayOptions screenGrabber) {
        ScreenGrabberService.setDisplayOptions(screenGrabber);
        // A running session is restarted after the capture display options change.
        if (this.session != null && this.session.isRunning()) {
            restartPublishing();
        }
    }
    
    @Override
    public final boolean isViewVisible() {
        // True only for a popup that is not the live menu; isChildViewVisible covers the live
        // menu.
        return isPopupShown() && !(this.popup instanceof LiveMenuPopup);
    }
    
    @Override
    public final boolean stopPublish(boolean execute) {
        // With execute false the rules are skipped and the reset always happens. The reset clears
        // both token stores and the logger settings and turns the comment-on and camera-on
        // settings back on; the session is left as it is.
        if (execute && !checkPreconditions(Precondition.NO_SERVICE, Precondition.VISIBLE_VIEW_HIDDEN, Precondition.PROGRAM_TERMINATED)) {
            return false;
        }
        this.context.getReceiverConfig().getTokenStore().clear();
        this.context.getReceiverConfig().getTwitterTokenStore().clear();
        this.context.getLoggerConfig().clearSettings();
        this.context.getReceiverConfig().getSettings().setCommentOn(true);
        this.context.getReceiverConfig().getSettings().setCameraOn(true);
        return true;
    }
    
    @Override
    public final void setDefaultVolume(float zoom) {
        if (this.session != null) {
            // Not persisted: with no session the value is dropped.
            this.session.setVolume(zoom);
        }
    }
    
    @Override
    public final void removeListener(Callback callback) {
        // Mirror of addErrorListener: the setting is turned off either right away or after the
        // camera stop completes through FailureCallback.
        if (this.session == null || !checkCameraAndMic()) {
            applyAudioState(false, callback);
            return;
        }
        this.session.stopCameraAsync(new FailureCallback(this, callback));
    }
    
    @Override
    public final boolean isChildViewVisible() {
        return this.popup instanceof LiveMenuPopup;
    }
    
    @Override
    public final boolean showPublishView() {
        if (!checkPreconditions(Precondition.LIVE_SERVICE, Precondition.VISIBLE_VIEW_HIDDEN, Precondition.PROGRAM_TERMINATED, Precondition.VALIDATOR_SET)) {
            return false;
        }
        // True once ShowMenuTask is queued; the session is only created later, when the user
        // submits the flow.
        this.activity.runOnUiThread(new ShowMenuTask(this));
        return true;
    }
    
    @Override
    public final ProgramDetail getProgramInfo() {
        // Disabled placeholder objects are returned instead of session data when the SDK is not
        // ready.
        return !checkPreconditions(Precondition.SDK_READY) ? new DisabledProgramDetail() : this.session.getProgram();
    }
    
    @Override
    public final ProgramCounts getProgramStatus() {
        return !checkPreconditions(Precondition.SDK_READY) ? new DisabledProgramCounts() : this.session.getCurrentProgram();
    }
    
    @Override
    public final PremiumAccountInfo getProgramItem() {
        return this.context.getReceiverConfig().getUserInfo();
    }
    
    @Override
    public final boolean isPublishing() {
        return this.session != null && this.session.isActive();
    }
    
    @Override
    public final boolean isPaused() {
        return this.session != null && this.session.isWaitingRetry();
    }
    
    @Override
    public final boolean startPublishing() {
        // The session call runs only when all three rules pass, in order; the result is then the
        // session's own return value.
        return checkPreconditions(Precondition.LIVE_SERVICE, Precondition.SDK_READY, Precondition.CAN_START) && this.session.start();
    }
    
    @Override
    public final boolean pausePublishing() {
        return checkPreconditions(Precondition.LIVE_SERVICE, Precondition.SDK_READY, Precondition.CAN_PAUSE) && this.session.pause();
    }
    
    @Override
    public final boolean stopPublishing() {
        return checkPreconditions(Precondition.LIVE_SERVICE, Precondition.SDK_READY, Precondition.CAN_STOP) && this.session.stop();
    }
    
    @Override
    public final boolean restartPublishing() {
        // Also reached from setDisplayOptions, so a display change on a running session is subject
        // to these same three rules.
        return checkPreconditions(Precondition.LIVE_SERVICE, Precondition.SDK_READY, Precondition.CAN_RESTART) && this.session.resume();
    }
    
    @Override
    public final PublishQuality getPublishQuality() {
        return this.session == null ? this.context.getReceiverConfig().getSettings().getPublishQuality() : this.session.getBitrateMode();
    }
    
    @Override
    public final void showPreview() {
        if (checkPreconditions(Precondition.SDK_READY)) {
            this.session.updateRenderMode();
        }
    }
    
    @Override
    public final void hidePreview() {
        if (checkPreconditions(Precondition.SDK_READY)) {
            this.session.pauseCapture();
        }
    }
    
    @Override
    public final boolean isPreviewVisible() {
        return this.session != null ? this.session.isCapturing() : false;
    }
    
    @Override
    public final boolean isMicEnabled() {
        // Reads the camera-on setting, the same flag startMicrophone and stopMicrophone write.
        return this.context.getReceiverConfig().getSettings().isCameraOn();
    }
    
    @Override
    public final boolean isFrontCamera() {
        return hasFeature("android.hardware.camera.front");
    }
    
    @Override
    public final void startMicrophone() {
        // The flag is written before the hardware check, so it changes even when no capture
        // hardware exists and mic capture is skipped.
        this.context.getReceiverConfig().getSettings().setCameraOn(true);
        if (this.session != null && checkCameraAndMic()) {
            this.session.startMicCapture();
        }
    }
    
    @Override
    public final void stopMicrophone() {
        this.context.getReceiverConfig().getSettings().setCameraOn(false);
        if (this.session != null && checkCameraAndMic()) {
            this.session.stopMicCapture();
        }
    }
    
    @Override
    public final boolean isCommentVisible() {
        // Reads the mic-on setting, which showComments and hideComments write.
        return this.context.getReceiverConfig().getSettings().isMicOn();
    }
    
    @Override
    public final boolean hasMicrophone() {
        return hasFeature("android.hardware.microphone");
    }
    
    @Override
    public final void showComments() {
        // The setting changes even without a session; the overlay is only toggled when a session
        // exists.
        this.context.getReceiverConfig().getSettings().setMicOn(true);
        if (this.session != null) {
            this.session.showOverlay();
        }
    }
    
    @Override
    public final void hideComments() {
        this.context.getReceiverConfig().getSettings().setMicOn(false);
        if (this.session != null) {
            this.session.hideOverlay();
        }
    }
    
    @Override
    public final boolean isCameraEnabled() {
        // Both the server switch and the comment-on setting must be true; applyAudioState is what
        // writes the latter.
        return this.context.getServerConfig().isCommentEnabled() && this.context.getReceiverConfig().getSettings().isCommentOn();
    }
    
    @Override
    public final Rect getPreviewRect() {
        // An empty Rect is returned both when the SDK is not ready and when the session reports no
        // preview rect, so the result is never null.
        Rect rect = null;
        if (checkPreconditions(Precondition.SDK_READY)) {
            rect = this.session.getPreviewRect();
        }
        return rect == null ? new Rect() : rect;
    }
}
