/*
 * Clock for a playback position that can be started, stopped and reset.
 */
package jp.solveren.android.sdk.domain.comment;

public interface PlaybackClock {

    void start();

    void stop();

    boolean isPlaying();

    void reset();

    long getPosition();
}
