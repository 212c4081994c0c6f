/*
 * Drives one live publish. The constructor routes camera frames through screen capture and the
 * video encoder, and volume-controlled audio through the AAC encoder, into an RTMP publisher.
 * Alongside these it builds a server-synced countdown clock, a heartbeat timer for program counts,
 * a comment scheduler and an optional comment renderer. Progress is held in state as one of the
 * int constants of PublishState, and only setState changes it; setState also cancels any pending
 * retry wait. Most transitions run under the object's lock, which helper classes such as
 * RetryWaitTask and StopRunnable also take. Teardown goes through releaseResources, whose
 * retryable flag chooses between a pause that allows reconnection and a full stop.
 */
package jp.solveren.android.sdk.publish;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.api.model2.QualitySettings;
import jp.solveren.android.sdk.api.util.AppInfo;
import jp.solveren.android.sdk.api.util.Strings;
import jp.solveren.android.sdk.api.model.ProgramCounts;
import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.api.model.StreamInfo;
import jp.solveren.android.sdk.api.model.ThreadInfo;
import jp.solveren.android.sdk.domain.capture.PixelFormat;
import jp.solveren.android.sdk.domain.capture.ScreenCapture;
import jp.solveren.android.sdk.domain.capture.ScreenCapturer;
import jp.solveren.android.sdk.domain.capture.VolumeControl;
import jp.solveren.android.sdk.domain.capture.VolumeController;
import jp.solveren.android.sdk.domain.comment.Comment;
import jp.solveren.android.sdk.domain.comment.CommentSession;
import jp.solveren.android.sdk.domain.comment.CommentView;
import jp.solveren.android.sdk.domain.encode.AacEncoder;
import jp.solveren.android.sdk.domain.encode.AudioEncoder;
import jp.solveren.android.sdk.domain.encode.VideoEncoder;
import jp.solveren.android.sdk.domain.capture2.AudioCapture;
import jp.solveren.android.sdk.domain.capture2.AudioSource;
import jp.solveren.android.sdk.domain.capture2.CameraCapture;
import jp.solveren.android.sdk.domain.capture2.CameraSource;
import jp.solveren.android.sdk.domain.capture2.TextStyle;
import jp.solveren.android.sdk.domain.capture.exception.AudioException;
import jp.solveren.android.sdk.domain.task.OnceTaskRunner;
import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.capture.RenderMode;

/**
 * ニコニコ生放送での配信を表すクラスです。
 */
public class LivePublisher {

  /**
   * 非同期処理の完了を受け取るリスナーです。
   */
  public static interface StopListener {

    void onStopped();
  }

  /**
   * 配信の各種イベントを受け取るためのリスナーです。
   */
  public static interface PublishListener {

    /**
     * 再接続待ちを開始した際に呼ばれます。
     */
    void onStarted();

    /**
     * 番組の経過時間と残り時間の変化を通知します。
     *
     * @param startTime  経過時間
     * @param remainTime 残り時間
     */
    void onProgress(long startTime, long remainTime);

    void onInfo(String message);

    /**
     * 番組の来場者数やコメント数を受信した際に呼ばれます。
     *
     * @param counts 来場者数やコメント数など
     */
    void onProgramReceived(ProgramCounts counts);

    /**
     * 内部エラーが発生した場合に呼ばれます。
     *
     * @param error エラー種別
     * @param message 付随するメッセージ
     * @param paused 配信が一時中断された場合はtrue
     */
    void onError(ApiError.ErrorCode error, String message, boolean paused);

    /**
     * コメントを受信した際に呼ばれます。
     * @param comment 受信したコメント
     */
    void onCommentReceived(Comment comment);

    void onRetryChanged(boolean isRetrying);

    void onResumed();

    void onNotice(String message);

    /**
     * 現在時刻より古いコメントを受信した際に呼ばれます。
     * @param comment 受信したコメント
     */
    void onCommentDropped(Comment comment);

    /**
     * 配信が終了した際に呼ばれます。
     */
    void onStopped();

    void onWarning(String message);

    /**
     * 配信を開始した際に呼ばれます。
     */
    void onRetryStart();

    /**
     * 配信が継続不可能になった場合に呼ばれます。
     *
     * @param message 付随するメッセージ
     */
    void onFailure(String message);

    /**
     * コメントの描画が停止した場合に呼ばれます。
     *
     * @param message メッセージ
     */
    void onRenderStopped(String message);
  }

  /**
   * Integer constants for the publish lifecycle, numbered 1 to 9; state holds one of them.
   */
  static final class PublishState {

    public final static int IDLE = 1;

    public final static int STARTING = 2;

    public final static int RUNNING = 3;

    public final static int PAUSED = 4;

    public final static int RESUMING = 5;

    public final static int RETRY_PENDING = 6;

    public final static int RETRY_WAITING = 7;

    public final static int STOPPING = 8;

    public final static int STOPPED = 9;

    private static final int[] VALUES = {IDLE, STARTING, RUNNING, PAUSED, RESUMING, RETRY_PENDING, RETRY_WAITING, STOPPING, STOPPED};

    /**
     * Returns a copy, so callers cannot change the shared VALUES array.
     */
    public static int[] getValues() {
      return VALUES.clone();
    }

    protected PublishState() {}
  }

  static final String TAG = LivePublisher.class.getSimpleName();

  final ApiEnvironment session;

  final PublishListener listener;

  /**
   * Server-synced program clock. Its ticks reach CountdownListener, and ProgramSyncListener keeps
   * it in step with the scheduled time from program counts.
   */
  final ProgressController serverClock;

  /**
   * Comment scheduler built from the thread info. The renderer, when present, and
   * PublishEventListener both receive its events, and ProgramSyncListener starts it.
   */
  final SessionController captureEventSource;

  final ScreenCapturer videoCapture;

  final CameraSource videoPublisher;

  /**
   * Heartbeat timer that fetches program counts for this session id. A retryable release pauses it
   * and a final release stops it.
   */
  final PlayerController stream;

  final Activity activity;

  final CommentView renderer;

  /**
   * Null when the network-state permission is missing; RetryWaitTask then treats the network as
   * connected.
   */
  final ConnectivityManager connectivityManager;

  final VideoEncoder videoEncoder;

  final String sessionId;

  /**
   * Holds the stream URL, stream id and maximum bitrate; getMaxBitrateLimit and startPublish read
   * it.
   */
  StreamInfo settings;

  ProgramDetail program;
  private final ThreadInfo programSource;

  /**
   * Snapshot of getMaxBitrateLimit taken in the constructor and passed to the RTMP publisher on
   * every start.
   */
  int maxBitrate;

  final private AudioSource audioPublisher;

  /**
   * Receives the encoded audio and video frames through the callbacks it creates in the
   * constructor.
   */
  private final jp.solveren.android.sdk.domain.publisher.LivePublisher publisher
      = new jp.solveren.android.sdk.domain.publisher.RtmpLivePublisher();

  private final Flag networkPolicy;

  final AudioEncoder audioEncoder;

  private final VolumeController volumeController;

  /**
   * Chosen quality, read from the receiver config at construction. computeVideoBitrate reserves
   * more bandwidth for earlier PublishQuality values.
   */
  private NicoNico2.PublishQuality bitrateMode;

  /**
   * Stays -1 until PublishEventListener.onReady stores the clock time; comments older than that
   * time are reported as dropped.
   */
  long lastTimestamp = -1;

  /**
   * Pending RetryWaitTask, or null. setState cancels it on any state change.
   */
  AsyncTask retryTask = null;

  boolean stopped = false;

  boolean reconnecting = false;

  /**
   * Starts at IDLE and is written only in setState.
   */
  int state = PublishState.IDLE;

  public LivePublisher(
      Activity activity,
      ApiEnvironment session,
      ProgramDetail program,
      ThreadInfo threadInfo,
      StreamInfo settings,
      PublishListener listener,
      TextStyle textStyle,
      boolean forcePlain,
      boolean hasNetworkStatePermission,
      Flag networkPolicy) {
    this.activity = activity;
    this.session = session;
    this.sessionId = program.getId();
    this.program = program;
    this.programSource = threadInfo;
    this.settings = settings;
    this.listener = listener;
    this.networkPolicy = networkPolicy;

    if (hasNetworkStatePermission) {
      connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    } else {
      Logger.postReleaseWarn("Lack of android.permission.ACCESS_NETWORK_STATE will result in inefficient retry process and lower publishing max bitrate");
      connectivityManager = null;
    }

    // Needs settings, assigned above. A zero max bitrate in settings falls back to 393216.
    this.maxBitrate = getMaxBitrateLimit();

    serverClock = new SyncedTimer(program);
    serverClock.setListener(new CountdownListener(this));

    stream = new HeartbeatTimer(session, sessionId);
    stream.setListener(new ProgramSyncListener(this));

    captureEventSource = new DefaultScheduler(threadInfo);

    // ================================================================================
    // ==========> コメントレンダラ

    if (session.getServerConfig().isCommentEnabled()) {
      // Archive rendering is used only when the server allows it and forcePlain is false. The
      // renderer is subscribed to the comment scheduler so it draws the comments that arrive.
      renderer = CommentSession.create(session.getServerConfig().isArchiveAllowed() && !forcePlain,
          new RenderStopListener(this, listener, activity));
      captureEventSource.addListener(renderer);
    } else {
      // With comments disabled no renderer is created, but an existing comment session is shown.
      // Every later use of renderer checks for null.
      if (CommentSession.getInstance() != null) {
        CommentSession.getInstance().show();
      }
      renderer = null;
    }

    // Registered in both branches, so comment timing and disconnect commands reach this publisher
    // even without a renderer.
    captureEventSource.addListener(new PublishEventListener(this));

    // ================================================================================
    // ==========> 音声・動画メディアエンコーダ

    final QualitySettings config = session.getReceiverConfig().getSettings();
    this.bitrateMode = config.getPublishQuality();

    audioPublisher = new AudioCapture(activity, config.getMicGain());

    // Encoder failures come back through AudioEncoderErrorListener, which pauses the publish.
    audioEncoder = new AacEncoder(computeAudioBitrate(),
        new AudioEncoderErrorListener(this));

    volumeController = new VolumeControl();

    videoPublisher = new CameraCapture(activity, textStyle);

    videoCapture = new ScreenCapture(PixelFormat.FORMAT_YUV420SP,
        new VideoCaptureErrorListener(this));

    // Frames flow in this order: camera, screen capture, video encoder, publisher video callback.
    // Audio flows from the volume controller to the AAC encoder to the publisher audio callback.
    videoPublisher.addListener(videoCapture);

    videoEncoder = new VideoEncoder(new VideoEncoderErrorListener(this));

    videoEncoder.addListener(publisher.createVideoFrameCallback());
    volumeController.addListener(audioEncoder);
    audioEncoder.addListener(publisher.createAudioFrameCallback());

    videoCapture.addListener(videoEncoder);
  }


  /**
   * Doubles the base rate for the resolution, giving 128000 when isHighResolution is true and
   * 64000 otherwise. With the default max of 393216 the result is 64000.
   */
  private int computeAudioBitrate() {
    final int rate = (isHighResolution() ? 64000 : 32000) * 2;
    Logger.d(TAG, Strings.format("audio bitrate:%d", rate));

    return rate;
  }

  /**
   * Takes the max bitrate, subtracts the audio bitrate, then subtracts a quality reserve of one
   * unit (131072 at high resolution, 32768 otherwise) for each PublishQuality value after the
   * chosen one. Example with the default max 393216 and the last quality value: 393216 - 64000 - 0
   * = 329216. One value earlier gives 393216 - 64000 - 32768 = 296448.
   */
  final int computeVideoBitrate() {
    final int base = (isHighResolution() ? 131072 : 32768)
        * (NicoNico2.PublishQuality.values().length - (bitrateMode.ordinal() + 1));

    final int rate = getMaxBitrateLimit() - computeAudioBitrate() - base;
    Logger.d(TAG, Strings.format("video bitrate:%d", rate));

    return rate;
  }

  /**
   * High resolution means a max bitrate of at least 804864; the default of 393216 falls below it.
   */
  private boolean isHighResolution() {
    return getMaxBitrateLimit() >= 804864;
  }

  synchronized void setState(int pubState) {
    if (retryTask != null) {
      // cancel(true) interrupts the task's sleep, and a cancelled AsyncTask skips onPostExecute,
      // so the old wait cannot act on the new state.
      retryTask.cancel(true);
      retryTask = null;
    }

    // onStarted fires once per reconnect episode, and the reconnecting flag suppresses repeats
    // until RUNNING, STOPPED or a pending retry after a pause clears it.
    if (pubState == PublishState.RETRY_WAITING) {
      if (!reconnecting) {
        listener.onStarted();
        reconnecting = true;
      }
    } else if (pubState == PublishState.RETRY_PENDING) {
      if (state == PublishState.PAUSED) {
        reconnecting = false;
      }
    } else if (pubState == PublishState.RUNNING || pubState == PublishState.STOPPED) {
      reconnecting = false;
    }

    state = pubState;
  }

  /**
   * Enters RETRY_WAITING, which cancels any earlier wait, then drops video capture. It then starts
   * a RetryWaitTask that, after timeout ms, either waits again or moves to RESUMING.
   */
  synchronized void startWaitingRetry(long timeout) {
    Logger.d(LivePublisher.TAG, Strings.format("Start waiting retry for %d msec", timeout));

    setState(PublishState.RETRY_WAITING);

    videoCapture.release();
    retryTask = new RetryWaitTask(this, timeout);
    retryTask.execute();
  }

  /**
   * Fetches fresh stream settings for this session in the background and hands them to
   * StreamCallback together with isResume.
   */
  final void reloadPublishSettings(boolean isResume) {
    new ProgramSearchTask(session, new OnceTaskRunner<ApiEnvironment>(session), sessionId,
        new StreamCallback(this, isResume))
        .execute();
  }

  /**
   * Starts an RTMP connection only from IDLE, RETRY_PENDING or RETRY_WAITING, and returns whether
   * it did; the outcome arrives at PublishConnectionListener. This method is not synchronized
   * itself, but start and resume call it while holding the lock.
   */
  boolean startPublish(boolean isResume) {
    boolean ret = false;

    if (state == PublishState.IDLE
        || state == PublishState.RETRY_PENDING
        || state == PublishState.RETRY_WAITING) {
      setState(PublishState.STARTING);

      publisher.start(settings.getUrl(), settings.getStreamId(), maxBitrate,
          new PublishConnectionListener(this, isResume));

      // A resumed publish skips onStarted, so the listener hears it only on a fresh start.
      if (!isResume) {
        listener.onStarted();
      }

      ret = true;
    }

    return ret;
  }

  /**
   * Always stops video capture, both encoders, the RTMP publisher, the comment scheduler and the
   * renderer. A retryable release only pauses the heartbeat timer and leaves the state to the
   * caller. A final release also stops the clock, the timer, the camera and the microphone, sets
   * STOPPED and calls onStopped.
   */
  void releaseResources(final boolean retryable) {
    videoCapture.release();
    videoEncoder.stop();
    audioEncoder.stop();

    publisher.stop();

    captureEventSource.stop();

    if (renderer != null) {
      renderer.release();
    }

    if (retryable) {
      stream.pause();
    } else {
      videoCapture.stop();
      stream.stop();
      serverClock.stop();

      videoPublisher.close();
      audioPublisher.stop();

      setState(PublishState.STOPPED);
      listener.onStopped();
    }
  }

  /**
   * CountdownListener calls this when the remaining time runs out. Unless the publish is stopping
   * or stopped, it fetches program data in the background and passes the result to
   * CommentListener.
   */
  final synchronized void restartPublish() {
    if (state != PublishState.STOPPING && state != PublishState.STOPPED) {
      new ItemFetchTask(session, new OnceTaskRunner<ApiEnvironment>(session), sessionId,
          new CommentListener(this))
          .execute();
    }
  }

  /**
   * Uses the max bitrate from settings, or 393216 when that value is 0. For example, settings 0
   * gives 393216, and settings 1000000 gives 1000000, which isHighResolution accepts.
   */
  final int getMaxBitrateLimit() {
    return settings.getMaxBitrate() != 0
        ? settings.getMaxBitrate()
        : 393216;
  }

  // ================================================================================
  // ==========> public methods

  /**
   * マイクの入力音量を設定します。
   *
   * @param volume 音量
   */
  public final void setMicVolume(float volume) {
    audioPublisher.setGain(volume);
  }

  /**
   * コメントの描画領域を設定します。
   *
   * @param left   左上の x 座標
   * @param top    左上の y 座標
   * @param right  右下の x 座標
   * @param bottom 右下の y 座標
   */
  public final void setPreviewRect(int left, int top, int right, int bottom) {
    if (renderer != null) {
      // Converts the corners to width and height: (10, 20, 110, 220) becomes bounds 10, 20, 100,
      // 200.
      renderer.setBounds(left, top, right - left, bottom - top);
    }
  }

  /**
   * Stores the mode first, because computeVideoBitrate reads it, then pushes the new bitrates to
   * both encoders.
   */
  public final void setBitrateMode(final NicoNico2.PublishQuality bitrateMode) {
    this.bitrateMode = bitrateMode;

    videoEncoder.setBitrate(computeVideoBitrate());
    audioEncoder.setBitrate(computeAudioBitrate());
  }

  /**
   * The camera start runs on a new thread so the caller is not blocked.
   */
  public final void startCameraAsync(final StopListener callback) {
    new Thread(new CameraStartRunnable(this, callback)).start();
  }

  /**
   * 配信を開始します。
   *
   * @return 開始処理を行った場合はtrue、それ以外の場合はfalse
   */
  public final synchronized boolean start() {
    return startPublish(false);
  }

  /**
   * 音量を設定します。0.0から1.0の範囲に丸められます。
   *
   * @param volume 音量
   */
  public final void setVolume(float volume) {
    if (volumeController != null) {
      // For example, 1.5 is applied as 1.0 and -0.2 as 0.0.
      volumeController.setVolume(volume < 0.0f ? 0.0f : (volume > 1.0f ? 1.0f : volume));
    }
  }

  /**
   * StopRunnable closes the camera on its own thread and invokes the callback even when nothing
   * was active.
   */
  public final void stopCameraAsync(final StopListener callback) {
    new Thread(new StopRunnable(this, callback)).start();
  }

  /**
   * 配信を一時中断します。
   *
   * @return 中断に成功した場合はtrue、それ以外の場合はfalse
   */
  public final synchronized boolean pause() {
    boolean ret = false;

    // Only a running or starting publish, or one waiting to retry, can pause. The release is
    // retryable so that resume can reconnect.
    if (state == PublishState.RUNNING || state == PublishState.STARTING
        || state == PublishState.RETRY_WAITING) {
      setState(PublishState.PAUSED);
      releaseResources(true);

      ret = true;
    }

    return ret;
  }

  /**
   * 配信を終了します。
   *
   * @return 終了処理を開始した場合はtrue、すでに配信が終了している場合はfalse
   */
  public final boolean stop() {
    // The check and the move to STOPPING happen under the lock, so two concurrent calls cannot
    // both proceed. The background task runs after the lock is released, and PublishStatusListener
    // receives its result.
    synchronized (this) {
      if (state != PublishState.STOPPING && state != PublishState.STOPPED) {
        setState(PublishState.STOPPING);
      } else {
        return false;
      }
    }

    new SendCommentTaskWithCallback(
        session, new OnceTaskRunner<ApiEnvironment>(session), new PublishStatusListener(this))
        .execute();

    return true;
  }

  /**
   * 配信を再開します。
   *
   * @return 再開処理を行った場合はtrue、それ以外の場合はfalse
   */
  public final synchronized boolean resume() {
    boolean ret = false;

    // From RUNNING or RETRY_WAITING it tears down retryably and marks RESUMING. From RETRY_PENDING
    // it reconnects at once without onStarted. From PAUSED it only marks RESUMING, since the pause
    // already released resources. Any other state returns false.
    if (state == PublishState.RUNNING || state == PublishState.RETRY_WAITING) {
      setState(PublishState.RESUMING);
      releaseResources(true);
      ret = true;
    } else if (state == PublishState.RETRY_PENDING) {
      ret = startPublish(true);
    } else if (state == PublishState.PAUSED) {
      setState(PublishState.RESUMING);
      ret = true;
    }

    return ret;
  }

  public final NicoNico2.PublishQuality getBitrateMode() {
    return bitrateMode;
  }

  public final long getCurrentTime() {
    return serverClock.getCurrentTime();
  }

  public final long getStartTime() {
    // Returns the clock's remaining milliseconds.
    return serverClock.getRemainingMillis();
  }

  /**
   * 番組の来場者数などを取得します。
   *
   * <p>まだ取得できていない場合は番組情報の値を返します。</p>
   *
   * @return 番組の来場者数など
   */
  public final ProgramCounts getCurrentProgram() {
    ProgramCounts counts = stream.getProgramCounts();
    return counts == null ? program.getStatistics() : counts;
  }

  /**
   * 配信対象の番組情報を取得します。
   *
   * @return 番組情報
   */
  public final ProgramDetail getProgram() {
    return program;
  }

  public final void updateRenderMode() {
    // Starts capture that draws both on screen and into captured frames, only while networkPolicy
    // is not enabled.
    if (!networkPolicy.isEnabled()) {
      videoCapture.startCapture(RenderMode.RENDER_ON_SCREEN_AND_CAPTURED_FRAME);
    }
  }

  public final void pauseCapture() {
    videoCapture.stop();
  }

  public final boolean isCapturing() {
    return videoCapture.isCapturing();
  }

  public final boolean startMicCapture() {
    // Returns true only when a microphone exists and starts. With no microphone it returns false
    // and leaves the state unchanged.
    if (NicoNico2.getInstance().hasMicrophone()) {
      try {
        audioPublisher.start();
        return true;
      } catch (AudioException e) {
        // A failed start pauses the publish retryably, stops the microphone and reports a failure.
        setState(PublishState.PAUSED);
        releaseResources(true);

        NicoNico2.getInstance().stopMicrophone();

        // An app targeting below Android 6.0 can have its permissions revoked in system settings
        // when it runs on 6.0 or later, so that case uses the message that also mentions a
        // permission denial.
        if (AppInfo.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          listener.onFailure(activity.getString(R.string.niconico_sdk_prefix_publish_event_publish_mic_failed_or_permission_denied));
        } else {
          listener.onFailure(activity.getString(R.string.niconico_sdk_prefix_publish_event_publish_mic_failed));
        }
      }
    }

    return false;
  }

  public final void stopMicCapture() {
    if (NicoNico2.getInstance().hasMicrophone()) {
      audioPublisher.stop();
    }
  }

  public final void showOverlay() {
    if (renderer != null) {
      renderer.setVisible(true);
    }
  }

  public final void hideOverlay() {
    if (renderer != null) {
      renderer.setVisible(false);
    }
  }

  /**
   * 現在のコメントの描画領域を取得します。
   *
   * @return 現在の描画領域
   */
  public final Rect getPreviewRect() {
    return renderer != null ? renderer.getBounds() : null;
  }

  public final float getVolume() {
    return volumeController != null ? volumeController.getVolume() : 0.2F;
  }

  public final boolean isActive() {
    // True from STARTING through STOPPING. StopRunnable uses it to decide whether to close the
    // camera.
    return state != PublishState.IDLE && state != PublishState.STOPPED;
  }

  public final boolean canStart() {
    return state == PublishState.RETRY_PENDING
        || state == PublishState.PAUSED
        || state == PublishState.IDLE;
  }

  public final boolean isRunning() {
    return state == PublishState.RUNNING || state == PublishState.STARTING;
  }

  public final boolean isAlive() {
    return state != PublishState.STOPPED;
  }

  public final boolean isWaitingRetry() {
    // Only RETRY_PENDING counts; RETRY_WAITING, where a RetryWaitTask is sleeping, does not.
    return state == PublishState.RETRY_PENDING;
  }

  /**
   * True once the program's start time has passed, so a lost connection is retried sooner.
   */
  final boolean isStartTimePassed() {
    return getCurrentTime() > 0;
  }

  /**
   * Reports a connection error that ends this connection attempt. A retried connection is paused
   * and stays retryable; otherwise publishing stops, with no reconnection scheduled.
   */
  final void notifyError(boolean retry) {
    // PAUSED is set first, and a non-retryable release then replaces it with STOPPED.
    setState(PublishState.PAUSED);
    releaseResources(retry);
    listener.onFailure(activity.getString(R.string.niconico_sdk_prefix_publish_event_sdkpublishcontroller_connection_error));
  }

  /**
   * Tells the listener that the connection is back and the publish continues.
   */
  final void handleRtmpConnectionResumed() {
    listener.onResumed();
  }
}
