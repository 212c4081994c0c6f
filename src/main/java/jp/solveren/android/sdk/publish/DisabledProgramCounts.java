/*
 * Implements ProgramCounts with fixed answers: each of its three counts (watches, comments and
 * timeshift reservations) is zero.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.api.model.ProgramCounts;

/**
 * Placeholder statistics whose counts are all zero.
 */
final class DisabledProgramCounts implements ProgramCounts {

    @Override
    public final int getWatchCount() {
        return 0;
    }

    @Override
    public final int getCommentCount() {
        return 0;
    }

    @Override
    public final int getTimeshiftReservationCount() {
        return 0;
    }
}
