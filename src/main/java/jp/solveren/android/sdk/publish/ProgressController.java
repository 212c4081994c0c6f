package jp.solveren.android.sdk.publish;

import java.util.Calendar;

import jp.solveren.android.sdk.api.model.ProgramDetail;

/**
 * Tracks elapsed and remaining time for a program, reporting progress to the listener.
 */
public interface ProgressController {
    void setServerTime(Calendar calendar);

    void setListener(ProgressListener progressListener);

    void setSchedule(ProgramDetail programInfo);

    boolean isSynced();

    void start();

    void stop();

    long getCurrentTime();

    long getRemainingMillis();

    public interface ProgressListener {
        void onProgress(long elapsed, long remaining);
    }
}
