/*
 * Holds three counts fixed at construction and hands each back unchanged through the ProgramCounts
 * getters; nothing is checked or recomputed, so whatever the server sent, a negative count
 * included, passes through as it came.
 */
package jp.solveren.android.sdk.api.model;

/**
 * Watch, comment and timeshift reservation counts of a program as the server sent them.
 */
final class ProgramCountsImpl implements ProgramCounts {

    private final int watchCount;
    private final int commentCount;
    private final int timeshiftReservationCount;

    ProgramCountsImpl(int watchCount, int commentCount, int timeshiftReservationCount) {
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
