/*
 * Lifecycle contract for a component that supplies program counts. start, stop, pause and resume
 * drive it, and the listener given to setListener receives timed counts or an ApiError.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.api.model.ProgramCounts;
import jp.solveren.android.sdk.api.model.TimedProgramCounts;

public interface PlayerController {
    ProgramCounts getProgramCounts();

    void setListener(PlayerListener playerListener);

    void start();

    void stop();

    void pause();

    void resume();

    public interface PlayerListener {
        void onError(ApiError apiError);

        void onProgramCounts(TimedProgramCounts timedProgramCounts);
    }
}
