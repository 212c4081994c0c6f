/*
 * Implements the public NicoNico API as a process-wide singleton that forwards almost every call
 * to the NicoNico2 singleton. initialize2 turns NicoNicoFeatures into BroadcastOptions. It then
 * passes them to NicoNico2.initialize with this same instance as the event, layout and shutdown
 * listener. Engine events come back through those interfaces and are turned into
 * NicoNicoEventListener callbacks with public wrapper types. Events are dropped while no event
 * listener is set. Engine error codes are mapped to NicoNicoError codes, and codes with no mapping
 * are only logged.
 */
package jp.solveren.android.sdk;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import jp.solveren.android.sdk.account.PremiumAccountInfo;
import jp.solveren.android.sdk.account.PremiumType;
import jp.solveren.android.sdk.api.model.ProgramCounts;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.api.model2.VideoInfo;
import jp.solveren.android.sdk.api.util.Strings;
import jp.solveren.android.sdk.domain.comment.Comment;
import jp.solveren.android.sdk.domain.session.BroadcastOptions;
import jp.solveren.android.sdk.domain.session.ConsumerCredentials;
import jp.solveren.android.sdk.domain.session.ContentType;
import jp.solveren.android.sdk.domain.session.TokenCredentials;
import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.audio.AudioSystem;
import jp.solveren.android.sdk.publish.NicoNico2;

public final class NicoNicoImpl extends NicoNico implements NicoNico2.EventListener, NicoNico2.LayoutListener, NicoNico2.ShutdownListener {
	/**
	 * Created lazily by getInstance and never replaced afterwards.
	 */
	private static NicoNicoImpl instance = null;
	private static final Object lock = new Object();

	private final NicoNicoPublisher publisher;
	private final NicoNicoCameraImpl camera;
	private ConfigurationMode configurationMode;
	private NicoNicoEventListener eventListener;
	private final static String NICONICO_TAG = "NicoNico";
	/**
	 * Cleared on the first initialize2 call, so later calls skip the version banner.
	 */
	private static boolean firstRun = true;

	private NicoNicoImpl() {
		super();
		this.publisher = new NicoNicoPublisherImpl();
		this.camera = new NicoNicoCameraImpl();
		this.configurationMode = ConfigurationMode.Debug;
	}

	/**
	 * The first null check avoids taking the lock once the instance exists. The second check under
	 * the lock stops two racing threads from each building an instance.
	 */
	public static NicoNicoImpl getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new NicoNicoImpl();
				}
			}
		}
		return instance;
	}

	public static void initialize2(final Activity activity, final String oauthToken, final String oauthTokenSecret, NicoNicoFeatures features) {
		if (firstRun) {
			Logger.postReleaseInfo(NICONICO_TAG + ": version " + getVersion2());
			Logger.i(NICONICO_TAG, "This message is seen only by debug binary.");
			firstRun = false;
		}

		TokenCredentials tokenCredentials = new TokenCredentials(oauthToken, oauthTokenSecret);
		String twitterClientId = features.getTwitterClientId();
		String twitterClientSecret = features.getTwitterClientSecret();
		ConsumerCredentials consumerCredentials = new ConsumerCredentials(twitterClientId, twitterClientSecret);
		int maxCapacityForLiveComments = features.getMaxCapacityForLiveComments();
		boolean enableShareTwitter = features.getEnableShareTwitter();
		boolean enableRenderingCommentsForPublish = features.getEnableRenderingCommentsForPublish();
		boolean shouldGenerateDummyCommentsForPublishing = features.getShouldGenerateDummyCommentsForPublishing();
		boolean permittedRecordingCameraForPublishing = features.getPermittedRecordingCameraForPublishing();
		EnumSet<NicoNicoAvailableServiceType> availableServiceType = features.getAvailableServiceType();
		String frameworkType = features.getFrameworkType();
		String defaultValidationPolicy = features.getLiveSupportValidationPolicy();
		boolean audio8bitOnly = features.getAudio8bitOnly();

		// LIVE is the only service type turned into a ContentType. If availableServiceType lacks
		// LIVE, an empty set goes into the options.
		EnumSet<ContentType> types = EnumSet.noneOf(ContentType.class);
		if (availableServiceType.contains(NicoNicoAvailableServiceType.LIVE)) {
			types.add(ContentType.LIVE);
		}

		VideoInfo options = new BroadcastOptions(tokenCredentials,
				consumerCredentials, maxCapacityForLiveComments,
				enableShareTwitter, enableRenderingCommentsForPublish,
				shouldGenerateDummyCommentsForPublishing,
				permittedRecordingCameraForPublishing, types, frameworkType, defaultValidationPolicy, audio8bitOnly);

		// The no-argument Handler binds to the calling thread's Looper, so this must run on a
		// thread that has one, such as the main thread. The singleton is passed once for each
		// listener interface it implements.
		NicoNico2.initialize(activity, new Handler(), options, NicoNicoImpl.getInstance(), NicoNicoImpl.getInstance(), NicoNicoImpl.getInstance());
		// The 8-bit audio flag is read back from the built options and applied to AudioSystem
		// after NicoNico2 is initialized.
		AudioSystem.setAudio8bitOnly(options.isAudio8bitOnly());
	}

	//
	// NicoNicoに移譲する情報。
	//

	@Override
	public void authenticateWithCompletionHandler(final AuthenticationListener callback) {
		// The result is not returned here. Each call adds a new adapter to NicoNico2, and the
		// adapter later calls back with a user or null.
		NicoNico2.getInstance().addListener(new AuthenticationCallbackAdapter(this, callback));
	}

	@Override
	public ConfigurationMode getConfigurationMode() {
		// The mode is derived each time from NicoNico2's release flag, which setConfigurationMode
		// controls through the log level.
		return NicoNico2.getInstance().isReleaseMode() ? ConfigurationMode.Release : ConfigurationMode.Debug;
	}

	@Override
	public String getClientId() {
		return NicoNico2.getInstance().getTitle();
	}

	@Override
	public String getClientSecret() {
		return NicoNico2.getInstance().getDescription();
	}

	@Override
	public NicoNicoUser getCurrentUser() {
		// Returns null when NicoNico2 has no account info. The premium flag is true only when the
		// premium type equals PREMIUM.
		PremiumAccountInfo info = NicoNico2.getInstance().getProgramItem();
		return (info == null) ? null : new NicoNicoUserImpl(
				info.getId(),
				info.getNickname(),
				info.getAvatarUrl(),
				info.getProfileText(),
				info.getPremiumType().equals(PremiumType.PREMIUM));
	}

	@Override
	public NicoNicoEventListener getEventListener() {
		return this.eventListener;
	}

	@Override
	public void setConfigurationMode(ConfigurationMode mode) {
		// Release selects the RELEASE log level. Any other value, including null, selects DEBUG.
		if (ConfigurationMode.Release.equals(mode)) {
			NicoNico2.getInstance().setLogLevel(NicoNico2.LogLevel.RELEASE);
		} else {
			NicoNico2.getInstance().setLogLevel(NicoNico2.LogLevel.DEBUG);
		}
	}

	@Override
	public void setEventListener(NicoNicoEventListener listener) {
		this.eventListener = listener;
	}

	@Override
	public NicoNicoCamera getCamera() {
		return camera;
	}

	@Override
	public boolean isViewVisible() {
		return NicoNico2.getInstance().isViewVisible();
	}

	@Override
	public boolean isChildViewVisible() {
		return NicoNico2.getInstance().isChildViewVisible();
	}

	@Override
	public boolean destroySession() {
		// Stops publishing in NicoNico2 and reports that call's success flag.
		return NicoNico2.getInstance().stopPublish(true);
	}

	@Override
	public boolean showPublishMenu() {
		return NicoNico2.getInstance().showPublishMenu();
	}

	@Override
	public boolean showPublishViewWithTitle(String title, String subtitle, List<String> tags) {
		// A null tag list becomes an empty list, so the view config never carries null tags.
		List<String> tagsValue = (tags == null) ? new ArrayList<String>() : tags;
		PublishViewConfig publishViewConfig = new PublishViewConfig(this, title, subtitle, tagsValue);

		// The defaults are stored before the view is opened so the publish view can pick them up.
		NicoNico2.getInstance().setLiveCreateDefaults(publishViewConfig);
		return showPublishView();
	}

	@Override
	public boolean showPublishView() {
		return NicoNico2.getInstance().showPublishView();
	}

	@Override
	public NicoNicoPublisher getPublisher() {
		return this.publisher;
	}

	//
	// イベントの転送。
	//

	private void notifyError(NicoNicoError.Code errorCode, String message) {
		if (this.eventListener != null) {
			this.eventListener.niconicoDidFailWithError(new NicoNicoErrorImpl(errorCode, message));
		}
	}

	/**
	 * NicoNico2 show start and end map to the listener's will-show and did-show calls. The
	 * shutdown pair below maps to will-hide and did-hide.
	 */
	@Override
	public void onShowStart() {
		if (this.eventListener != null) {
			this.eventListener.niconicoWillShowView();
		}
	}

	@Override
	public void onShowEnd() {
		if (this.eventListener != null) {
			this.eventListener.niconicoDidShowView();
		}
	}

	@Override
	public void onShutdownStart() {
		if (this.eventListener != null) {
			this.eventListener.niconicoWillHideView();
		}
	}

	@Override
	public void onShutdownEnd() {
		if (this.eventListener != null) {
			this.eventListener.niconicoDidHideView();
		}
	}

	@Override
	public void onWillShowChildView(Rect clippedFrame) {
		// Each child-view event wraps the clipped frame in a new NicoNicoViewImpl.
		if (this.eventListener != null) {
			this.eventListener.niconicoWillShowChildView(new NicoNicoViewImpl(clippedFrame));
		}
	}

	@Override
	public void onDidShowChildView(Rect clippedFrame) {
		if (this.eventListener != null) {
			this.eventListener.niconicoDidShowChildView(new NicoNicoViewImpl(clippedFrame));
		}
	}

	@Override
	public void onWillHideChildView() {
		if (this.eventListener != null) {
			this.eventListener.niconicoWillHideChildView();
		}
	}

	@Override
	public void onDidHideChildView() {
		if (this.eventListener != null) {
			this.eventListener.niconicoDidHideChildView();
		}
	}

	@Override
	public void onReadyForPublishing() {
		if (this.eventListener != null) {
			// Hands the listener the shared publisher instance so it can control publishing from
			// this event.
			this.eventListener.niconicoReadyForPublishing(this.publisher);
		}
	}

	@Override
	public void onBeginWaitingForPublishing() {
		if (this.eventListener != null) {
			this.eventListener.niconicoDidBeginWaitingForPublishing();
		}
	}

	@Override
	public void onStartPublishing() {
		if (this.eventListener != null) {
			this.eventListener.niconicoDidStartPublishing();
		}
	}

	@Override
	public void onPausePublishing() {
		if (this.eventListener != null) {
			this.eventListener.niconicoDidPausePublishing();
		}
	}

	@Override
	public void onFinishPublishing() {
		if (this.eventListener != null) {
			this.eventListener.niconicoDidFinishPublishing();
		}
	}

	@Override
	public void onElapsedTimeUpdated(long sec, long remaining) {
		if (this.eventListener != null) {
			this.eventListener.niconicoDidUpdateElapsedTime(sec, remaining);
		}
	}

	@Override
	public void onProgramStatisticsUpdated(ProgramCounts count) {
		if (this.eventListener != null) {
			// The public statistics object is built from the three counters each time an update
			// arrives.
			NicoNicoProgramStatisticsImpl statistics = new NicoNicoProgramStatisticsImpl(count.getWatchCount(), count.getCommentCount(), count.getTimeshiftReservationCount());
			this.eventListener.niconicoDidUpdateProgramStatistics(statistics);
		}
	}

	@Override
	public void onCommentReceived(Comment comment) {
		if (this.eventListener != null) {
			this.eventListener.niconicoDidReceiveComment(new NicoNicoCommentImpl(comment));
		}
	}

	@Override
	public void onCommentReceivedWhileDisconnected(Comment comment) {
		if (this.eventListener != null) {
			this.eventListener.niconicoDidReceiveCommentWhileDisconnected(new NicoNicoCommentImpl(comment));
		}
	}

	@Override
	public void onError(ApiError.ErrorCode errorType, String message) {
		NicoNicoError.Code errorCode;

		// Only capture and encoder failures are mapped. A capture init failure becomes
		// CAPTURE_SCREEN_CAPTURE_INITIALIZE_FAILED. The four abort, unknown and video-encoder
		// cases become CAPTURE_SCREEN_CAPTURE_SUSPENSION. The audio encoder failure becomes
		// AUDIO_CONVERSION_FAILED.
		switch (errorType) {
		case INTERNAL_VIDEO_CAPTURE_INITIALIZATION_FAILURE:
			errorCode = NicoNicoError.Code.CAPTURE_SCREEN_CAPTURE_INITIALIZE_FAILED;
			break;
		case INTERNAL_VIDEO_CAPTURE_ABORT_WITH_PAUSE:
		case INTERNAL_VIDEO_CAPTURE_ABORT_WITH_CONTINUATION:
		case INTERNAL_VIDEO_CAPTURE_UNKNOWN_ERROR:
		case INTERNAL_VIDEO_ENCODER_IMPROBABLE_ERROR:
			errorCode = NicoNicoError.Code.CAPTURE_SCREEN_CAPTURE_SUSPENSION;
			break;
		case INTERNAL_AUDIO_ENCODER_IMPROBABLE_ERROR:
			errorCode = NicoNicoError.Code.AUDIO_CONVERSION_FAILED;
			break;
		default:
			// Any other code is logged with an "A" prefix, so code 12 logs 'A12'. The method then
			// returns without notifying the listener.
			Logger.postReleaseWarn(Strings.format("Unintended error. errorCode = 'A%d'", errorType.getCode()));
			return;
		}

		notifyError(errorCode, message);
	}

	/**
	 * Each handler below forwards the engine message unchanged under one fixed public error code.
	 */
	@Override
	public void onPublisherDisconnected(String message) {
		notifyError(NicoNicoError.Code.PUBLISHER_DISCONNECTED_ERROR, message);
	}

	@Override
	public void onStopPublishingError(String message) {
		notifyError(NicoNicoError.Code.PUBLISHER_STOP_PUBLISHING_ERROR, message);
	}

	@Override
	public void onNoAvailableCameraDevice(String message) {
		notifyError(NicoNicoError.Code.CAMERA_NO_AVAILABLE_DEVICE, message);
	}

	@Override
	public void onCameraRecordingNotPermitted(String message) {
		notifyError(NicoNicoError.Code.CAMERA_CAMERA_RECORDING_NOT_PERMITTED, message);
	}

	@Override
	public void onMicrophoneRecordingNotPermitted(String message) {
		notifyError(NicoNicoError.Code.CAMERA_MICROPHONE_RECORDING_NOT_PERMITTED, message);
	}

	@Override
	public void onStartCameraSessionFailed(String message) {
		notifyError(NicoNicoError.Code.CAMERA_START_CAMERA_SESSION_FAIL, message);
	}

	@Override
	public void onStartMicrophoneSessionFailed(String message) {
		notifyError(NicoNicoError.Code.CAMERA_START_MICROPHONE_SESSION_FAIL, message);
	}

	@Override
	public void onStoppedCommentRenderWithError(String message) {
		if (this.eventListener != null) {
			notifyError(NicoNicoError.Code.PUBLISHER_STOPPED_COMMENT_RENDER_WITH_ERROR, message);
		}
	}

	/**
	 * Version string reported by NicoNico2, logged in the first initialize2 banner.
	 */
	static String getVersion2() {
		return NicoNico2.getVersion();
	}

	/*package*/static boolean isApiLevelSupported() {
		// JELLY_BEAN is API level 16. Lower levels log a release warning and return false.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			Logger.postReleaseWarn("NicoNico requires Android API Level >= 16");
			return false;
		}
		return true;
	}
}
