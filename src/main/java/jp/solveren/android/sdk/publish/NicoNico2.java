/*
 * Public API of the publishing SDK: an abstract class plus a process-wide singleton. The singleton
 * starts as a DisabledNicoNico and is replaced by a PublishController on the first successful
 * initialize. Callers get the object through getInstance, which logs a warning while the disabled
 * instance is still installed. initialize swaps the instance under LOCK, refuses on API levels
 * below 16, and ignores later calls until resetInstance puts the disabled instance back. The
 * nested interfaces are the callback contracts passed to initialize and to the setters.
 */
package jp.solveren.android.sdk.publish;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;

import java.util.List;

import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.api.model2.VideoInfo;
import jp.solveren.android.sdk.account.PremiumAccountInfo;
import jp.solveren.android.sdk.api.model.ProgramCounts;
import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.domain.comment.Comment;
import jp.solveren.android.sdk.domain.livecreate.LiveCreateDefaults;
import jp.solveren.android.sdk.domain.capture2.TextStyle;
import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.capture.DisplayOptions;
import jp.solveren.android.sdk.infrastructure.capture.PreviewLayout;

public abstract class NicoNico2 {
    public interface ActionCallback {
        void onAction();
    }

    public interface Callback {
        void onComplete();
    }

    public interface ConnectListener {
        void onConnectFailed();

        void onConnected(PremiumAccountInfo item);
    }

    /**
     * This listener is passed to initialize and handed to the PublishController constructor
     * together with the other listeners.
     */
    public interface EventListener {
        void onPublisherDisconnected(String message);

        void onStopPublishingError(String message);

        void onNoAvailableCameraDevice(String message);

        void onCameraRecordingNotPermitted(String message);

        void onCommentReceived(Comment comment);

        void onCommentReceivedWhileDisconnected(Comment comment);

        void onElapsedTimeUpdated(long sec, long remaining);

        void onProgramStatisticsUpdated(ProgramCounts count);

        void onReadyForPublishing();

        void onBeginWaitingForPublishing();

        void onMicrophoneRecordingNotPermitted(String message);

        void onError(ApiError.ErrorCode errorType, String message);

        void onFinishPublishing();

        void onStartCameraSessionFailed(String message);

        void onStartMicrophoneSessionFailed(String message);

        void onStoppedCommentRenderWithError(String message);

        void onStartPublishing();

        void onPausePublishing();

    }

    public enum LogLevel {
        DEBUG,
        RELEASE
    }

    public interface LayoutListener {
        void onWillShowChildView(Rect rect);

        void onDidShowChildView(Rect rect);

        void onWillHideChildView();

        void onDidHideChildView();
    }

    public interface MessageListener {
        void onSuccess();

        void onFailure(String message);
    }

    /**
     * Declaration order matters. fromIndex maps array positions, so inserting or reordering
     * constants changes which quality an index selects.
     */
    public enum PublishQuality {
        WORST,
        WORSE,
        MEDIUM,
        BETTER,
        BEST;

        /**
         * Example: 2 gives MEDIUM. Both -1 and 5 are out of range, since there are five values at
         * indices 0 to 4, so each logs an error and gives WORST. The result is never null.
         */
        public static PublishQuality fromIndex(final int index) {
            if (index < 0 || values().length <= index) {
                Logger.e(TAG, "index: " + index + " out of range of PublishQuality");
                return WORST;
            } else {
                return values()[index];
            }
        }

        /**
         * Matching uses toString, which for these constants is the declared name, and it is
         * case-sensitive. "BEST" gives BEST, but "best" logs and gives WORST, and null also gives
         * WORST.
         */
        public static PublishQuality fromName(final String s) {
            if (s != null) {
                for (final PublishQuality publishQuality : values()) {
                    if (s.equals(publishQuality.toString())) {
                        return publishQuality;
                    }
                }
                Logger.e(TAG, "name: " + s + "unsupported of name of PublishQuality");
                return WORST;
            } else {
                Logger.e(TAG, "name is null. can't resolve PublishQuality");
                return WORST;
            }
        }
    }

    public interface ShutdownListener {
        void onShutdownStart();

        void onShutdownEnd();

        void onShowStart();

        void onShowEnd();
    }

    public interface StateListener {
        void onReady();

        void onError(String message);

        void onNotReady();
    }

    private static final String TAG;

    private static final Object LOCK;
    private static final DisabledNicoNico DISABLED_INSTANCE;
    /**
     * Only three places assign this: the static block, resetInstance and initialize. Each assigns
     * a non-null object, so the field is never null after class initialization.
     */
    private static NicoNico2 instance;

    /**
     * Returns the disabled instance, after logging a warning, until initialize succeeds.
     */
    public static NicoNico2 getInstance() {
        if (NicoNico2.instance == NicoNico2.DISABLED_INSTANCE) {
            Logger.postReleaseWarn(
                    "Using dysfunctional NicoNico instance as NicoNico#initialize(Activity, String, String, NicoNicoFeatures) has not been called yet.");
        }
        return NicoNico2.instance;
    }

    /**
     * Does not take LOCK. After this call the next initialize builds a fresh PublishController;
     * the previous controller is not stopped or released here.
     */
    public static void resetInstance() {
        NicoNico2.instance = NicoNico2.DISABLED_INSTANCE;
    }

    public static String getVersion() {
        return "1.08";
    }

    /**
     * Example: the first call on API 16 or higher installs a PublishController built from all six
     * arguments and returns it. A second call logs a warning, ignores its arguments and returns
     * the first controller. Below API 16 it logs an error and returns whatever is installed.
     */
    public static NicoNico2 initialize(final Activity activity, final Handler handler, final VideoInfo appContext, final EventListener eventListener,
                                       final ShutdownListener shutdownListener, final LayoutListener layoutListener) {
        synchronized (NicoNico2.LOCK) {
            // JELLY_BEAN is API level 16, the minimum this check accepts.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                Logger.postReleaseError("Initialization failed. SDK requires 16 or higher api level.");
            } else if (NicoNico2.instance == NicoNico2.DISABLED_INSTANCE) {
                NicoNico2.instance = new PublishController(activity, handler, appContext, eventListener, shutdownListener, layoutListener);
            } else {
                Logger.postReleaseWarn("NicoNico#initialize(Activity, String, String, NicoNicoFeatures) has been called more than once.");
            }
        }
        return NicoNico2.instance;
    }

    /**
     * Forwards the string to PublishValidator.setGpuName and does nothing else.
     */
    public static void log(final String s) {
        PublishValidator.setGpuName(s);
    }

    /**
     * Both PublishController and DisabledNicoNico implement these methods; which one runs depends
     * on whether initialize has succeeded.
     */
    public abstract float getVolume();

    public abstract float getDefaultVolume();

    public abstract long getPosition();

    public abstract long getDuration();

    public abstract boolean isReleaseMode();

    public abstract boolean isPaused();

    public abstract List<Comment> getTags();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract TextStyle getPublishInfo();

    public abstract int getCommentCount();

    public abstract DisplayOptions getCaptureInfo();

    public abstract PreviewLayout getCaptureSize();

    public abstract void setVolume(float volume);

    public abstract void setLiveCreateDefaults(LiveCreateDefaults liveCreateDefaults);

    public abstract void setCommentCount(int count);

    public abstract void setDisplayOptions(DisplayOptions displayOptions);

    public abstract void setStateListener(Handler handler, StateListener stateListener);

    public abstract void setPreviewRect(int left, int top, int right, int bottom);

    public abstract boolean stopPublishing();

    public abstract boolean stopPublish(boolean b);

    public abstract void setDefaultVolume(float volume);

    public abstract boolean isPublishing();

    public abstract boolean isViewVisible();


    public abstract void setCommentListener(String s, MessageListener messageListener);

    public abstract void setPublishQuality(PublishQuality publishQuality);

    public abstract PublishQuality getPublishQuality();

    public abstract void setLogLevel(LogLevel logLevel);

    public abstract ProgramDetail getProgramInfo();

    public abstract ProgramCounts getProgramStatus();

    public abstract PremiumAccountInfo getProgramItem();

    public abstract void addListener(ConnectListener connectListener);

    public abstract void removeListener(Callback callback);

    public abstract void addErrorListener(Callback callback);

    public abstract boolean isCameraEnabled();

    public abstract boolean isMicEnabled();

    public abstract boolean isFrontCamera();

    public abstract boolean hasMicrophone();

    public abstract boolean isPreviewVisible();

    public abstract boolean isCommentVisible();

    public abstract void showPreview();

    public abstract void hidePreview();

    public abstract boolean isChildViewVisible();

    public abstract boolean showPublishMenu();

    public abstract boolean showPublishView();

    public abstract void showComments();

    public abstract void hideComments();

    public abstract boolean startPublishing();

    public abstract boolean pausePublishing();

    public abstract void stopMicrophone();

    public abstract void startMicrophone();

    public abstract boolean restartPublishing();

    public abstract Rect getPreviewRect();

    static {
        TAG = NicoNico2.class.getSimpleName();
        LOCK = new Object();
        DISABLED_INSTANCE = new DisabledNicoNico();
        NicoNico2.instance = NicoNico2.DISABLED_INSTANCE;
    }
}
