/*
 * Tracks server time by recording a server timestamp together with the local clock at the moment
 * it arrived, then adding the local time elapsed since. Once started, a Timer ticks every 250 ms.
 * Each tick reports the time elapsed since the schedule's begin and the time left to its end, but
 * only while RUNNING and after at least one setServerTime. The state moves from IDLE to RUNNING on
 * start and to STOPPED on stop. Since start acts only from IDLE, an instance runs at most once.
 */
package jp.solveren.android.sdk.publish;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.infrastructure.Logger;

/**
 * サーバ時刻と同期するタイマ
 */
public class SyncedTimer implements ProgressController {
    private static final String TAG = SyncedTimer.class.getSimpleName();

    /**
     * Period between progress ticks, in milliseconds. The first tick fires with no delay on start.
     */
    private static final long SYNC_INTERVAL_MS = 250L;

    private static final class SyncState {
        public static final int
                IDLE = 1, RUNNING = 2, STOPPED = 3;
        private static final int[] VALUES = new int[]{IDLE, RUNNING, STOPPED};

        protected SyncState() {
        }
    }

    private long baseMillis = 0;
    /**
     * Local clock reading taken when baseMillis was set. Both values stay 0 until the first sync.
     */
    private long localMillisAtSync = 0;

    int state = SyncState.IDLE;
    /**
     * Set only by setServerTime and never cleared, not even by stop.
     */
    boolean synced;

    private final Timer timer = new Timer();
    private final TimerTask syncTask = new SyncTimerTask(this);
    ProgressListener listener;

    private ProgramDetail schedule;

    public SyncedTimer(ProgramDetail schedule) {
        this.schedule = schedule;
    }

    // 同期済みで動作中のときだけ進捗を通知する
    static void notifyProgress(SyncedTimer timer) {
        if (timer.listener != null && timer.state == SyncState.RUNNING && timer.synced) {
            timer.listener.onProgress(timer.getCurrentTime(), timer.getRemainingMillis());
        }
    }

    private long getServerTimeMillis() {
        // For example, server time 40,000 received at local time 1,000,000 gives 40,250 at local
        // time 1,000,250.
        return baseMillis + System.currentTimeMillis() - localMillisAtSync;
    }

    @Override
    public final synchronized void setServerTime(Calendar calendar) {
        // Server times arriving before start or after stop are dropped, so a sync requires
        // RUNNING.
        if (state != SyncState.RUNNING) return;

        Logger.i(TAG, "synchronized to:" + calendar.getTimeInMillis());
        baseMillis = calendar.getTimeInMillis();
        localMillisAtSync = System.currentTimeMillis();
        synced = true;
    }

    @Override
    public final void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public final void setSchedule(ProgramDetail schedule) {
        this.schedule = schedule;
    }

    @Override
    public final boolean isSynced() {
        return synced;
    }

    @Override
    public final synchronized void start() {
        if (state != SyncState.IDLE) return;
        timer.scheduleAtFixedRate(syncTask, 0, SYNC_INTERVAL_MS);
        state = SyncState.RUNNING;
        Logger.i(TAG, "started");
    }

    @Override
    public final synchronized void stop() {
        if (state == SyncState.RUNNING) {
            // A cancelled Timer cannot schedule again. This matches STOPPED, since start never
            // leaves that state.
            timer.cancel();
            timer.purge();
            syncTask.cancel();
        }
        // STOPPED is set even from IDLE, so stopping a timer that never started also blocks later
        // starts.
        state = SyncState.STOPPED;
        Logger.i(TAG, "stopped");
    }

    @Override
    public final synchronized long getRemainingMillis() {
        if (state != SyncState.RUNNING || !synced) {
            Logger.postReleaseWarn("timer not synced yet. returning 0");
            return 0;
        }
        // End time minus server time; for example, end 100,000 and server time 40,000 leave
        // 60,000.
        return schedule.getEndTime().getTimeInMillis() - getServerTimeMillis();
    }

    @Override
    public final synchronized long getCurrentTime() {
        if (state != SyncState.RUNNING || !synced) {
            Logger.postReleaseWarn("timer not synced yet. returning 0");
            return 0;
        }
        // Server time minus begin time; for example, 40,000 − 30,000 = 10,000.
        return getServerTimeMillis() - schedule.getBeginTime().getTimeInMillis();
    }
}
