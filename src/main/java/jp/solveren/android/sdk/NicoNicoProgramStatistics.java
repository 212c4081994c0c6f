/*
 * Gives read-only int counts for a program: visitors, comments and timeshift reservations.
 */
package jp.solveren.android.sdk;

public interface NicoNicoProgramStatistics {
    /**
     * 来場者数
     */
    public abstract int getWatchCount();
    
    /**
     * コメント数
     */
    public abstract int getCommentCount();
    
    /**
     * 番組予約数
     */
    public abstract int getTimeshiftReservationCount();
}
