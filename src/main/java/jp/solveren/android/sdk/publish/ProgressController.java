package jp.solveren.android.sdk.publish;

import java.util.Calendar;

import jp.solveren.android.sdk.api.model.ProgramDetail;

/**
 * Tracks elapsed and total time for a program, reporting progress to the listener.
 */
public interface ProgressController {
    void setBeginTime(Calendar calendar);

    void setProgressListener(ProgressListener progressListener);

    void setProgram(ProgramDetail programInfo);

    boolean isRunning();

    void start();

    void stop();

    long getElapsedTime();

    long getTotalTime();

    public interface ProgressListener {
        void onProgress(long elapsed, long total);
    }
}
