/*
 * Polls the statistics API every 45 seconds for one token while running. start schedules a
 * HeartbeatTask on a fresh Timer, and each tick launches a ProgramFetchTask. That task's
 * HeartbeatResultListener writes the result into session and calls the listener. State moves from
 * IDLE to RUNNING, between RUNNING and PAUSED, or from RUNNING to STOPPED. Calls in any other
 * state are ignored, so a stopped timer can never run again.
 */
package jp.solveren.android.sdk.publish;

import java.util.Timer;
import java.util.TimerTask;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.api.model.ProgramApi;
import jp.solveren.android.sdk.api.model.ProgramApiClient;
import jp.solveren.android.sdk.api.model.ProgramCounts;
import jp.solveren.android.sdk.api.model.TimedProgramCounts;
import jp.solveren.android.sdk.infrastructure.Logger;

/**
 * 一定間隔で統計情報取得APIを呼び出すタイマー。
 */
public class HeartbeatTimer implements PlayerController {

    private static final String TAG = HeartbeatTimer.class.getSimpleName();

    private interface State {
        public static final int IDLE = 1;
        public static final int RUNNING = 2;
        public static final int PAUSED = 3;
        public static final int STOPPED = 4;
    }

    private TimerTask timerTask;
    private Timer timer;
    private int state = State.IDLE;
    final ApiEnvironment client;
    final String token;
    /**
     * Latest successful result, written on the fetch task's background thread; it stays null until
     * the first success.
     */
    TimedProgramCounts session;
    /**
     * Called on the fetch task's background thread, not on the thread that called start.
     */
    PlayerController.PlayerListener listener;

    private final ProgramApi apiClient;

    /**
     * コンストラクタ。
     *
     * @param client APIクライアント
     * @param token 取得対象を示す文字列
     */
    public HeartbeatTimer(ApiEnvironment client, final String token) {
        this.client = client;
        this.token = token;
        this.apiClient = new ProgramApiClient(new ApiHttpClient(), client);
    }

    /**
     * A TimerTask can be scheduled only once, so every start or resume needs a new one, and the
     * previous one is cancelled first.
     */
    private TimerTask createTimerTask() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new HeartbeatTask(this);
        return timerTask;
    }

    /**
     * A cancelled Timer cannot accept new tasks, so a fresh one replaces any previous timer, after
     * that timer's queue is purged.
     */
    private Timer createTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        timer = new Timer();
        return timer;
    }

    /**
     * Drops both references so that resume builds new ones.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public final ProgramCounts getProgramCounts() {
        return session;
    }

    @Override
    public final void setListener(PlayerController.PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public final synchronized void start() {
        Logger.d(TAG, "start called");
        if (state == State.IDLE) {
            // The first fetch runs immediately, then the task repeats every 45000 ms at a fixed
            // rate.
            createTimer().scheduleAtFixedRate(createTimerTask(), 0L, 45000L);
            state = State.RUNNING;
            Logger.d(TAG, "started");
        }
    }

    @Override
    public final synchronized void stop() {
        Logger.d(TAG, "stop called");
        if (state == State.RUNNING) {
            cancelTimer();
            state = State.STOPPED;
            Logger.d(TAG, "stopped");
        }
    }

    @Override
    public final synchronized void pause() {
        Logger.d(TAG, "pause called");
        if (state == State.RUNNING) {
            cancelTimer();
            state = State.PAUSED;
            Logger.d(TAG, "paused");
        }
    }

    @Override
    public final synchronized void resume() {
        Logger.d(TAG, "resume called");
        if (state == State.PAUSED) {
            // With no result yet, the fetch runs at once; otherwise resume waits a full 45000 ms
            // period, so resuming 5 s after a pause still waits 45 s, not 40 s.
            createTimer().scheduleAtFixedRate(createTimerTask(),
                    session == null ? 0L : 45000L, 45000L);
            state = State.RUNNING;
            Logger.d(TAG, "resumed");
        }
    }
}
