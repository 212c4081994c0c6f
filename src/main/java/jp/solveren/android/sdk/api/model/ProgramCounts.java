package jp.solveren.android.sdk.api.model;

/**
 * 番組の視聴数・コメント数・タイムシフト予約数を表す。
 */
public interface ProgramCounts {

    /**
     * 番組の累計視聴数を取得する。
     *
     * @return 番組の累計視聴数
     */
    int getWatchCount();

    /**
     * 番組の累計コメント数を取得する。
     *
     * @return 番組の累計コメント数
     */
    int getCommentCount();

    /**
     * 番組のタイムシフト予約数を取得する。
     *
     * @return 番組のタイムシフト予約数
     */
    int getTimeshiftReservationCount();
}
