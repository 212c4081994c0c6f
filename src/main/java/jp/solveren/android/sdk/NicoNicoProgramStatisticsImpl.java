/*
 * Immutable holder for a program's three counts: watches, comments and timeshift reservations. The
 * constructor stores them without checks, so zero or negative values pass through unchanged, and
 * each getter returns its value as stored.
 */
package jp.solveren.android.sdk;

/**
 * {@link NicoNicoProgramStatistics}の実装です。
 */
public final class NicoNicoProgramStatisticsImpl implements NicoNicoProgramStatistics {

    private final int watchCount;
    private final int commentCount;
    private final int timeshiftReservationCount;

    public NicoNicoProgramStatisticsImpl(int watchCount, int commentCount, int timeshiftReservationCount) {
        this.watchCount = watchCount;
        this.commentCount = commentCount;
        this.timeshiftReservationCount = timeshiftReservationCount;
    }

    @Override
    public int getWatchCount() {
        return watchCount;
    }

    @Override
    public int getCommentCount() {
        return commentCount;
    }

    @Override
    public int getTimeshiftReservationCount() {
        return timeshiftReservationCount;
    }
}
