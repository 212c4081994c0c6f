/*
 * Counts consecutive connection failures behind PlaybackClock's method names and turns the count
 * into a retry delay: start adds a failure, while stop and reset clear it.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.domain.comment.PlaybackClock;

/**
 * 再接続までのインターバルの間隔を表すクラス。
 */
public final class BackoffPolicy implements PlaybackClock {
    private int failureCount = 0;

    @Override
    public final synchronized void start() {
        failureCount++;
    }

    @Override
    public final synchronized void stop() {
        failureCount = 0;
    }

    @Override
    public final synchronized boolean isPlaying() {
        return failureCount <= 2;
    }

    @Override
    public final synchronized void reset() {
        failureCount = 0;
    }

    @Override
    public final synchronized long getPosition() {
        // The delay grows with the square of the count: one failure gives 5000 ms and two give
        // 20000 ms, and at three isPlaying is already false.
        return failureCount * failureCount * 5000L;
    }
}
