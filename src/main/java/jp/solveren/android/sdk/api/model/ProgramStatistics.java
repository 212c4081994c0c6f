package jp.solveren.android.sdk.api.model;

import java.util.Calendar;

/**
 * 番組の統計情報を表す class。
 * 
 */
public final class ProgramStatistics implements TimedProgramCounts {

    /** 放送統計 */
    private final ProgramCounts statistics;

    /** 統計情報を取得した日時 */
    private Calendar recordedAt;

    /**
     * インスタンスを生成します。
     * 
     * @param statistics 放送統計
     * @param recordedAt 統計情報を取得した日時
     */
    public ProgramStatistics(ProgramCounts statistics, Calendar recordedAt) {
        this.statistics = statistics;
        // The time is the value given by the caller. In ProgramApiClient it is the Date header of
        // the statistics response.
        this.recordedAt = recordedAt;
    }

    /**
     * 視聴者数を返します。
     *
     * @return 視聴者数
     */
    @Override
    public int getWatchCount() {
        // The three counters are delegated to the wrapped ProgramCounts. This class stores only
        // the snapshot time alongside them.
        return statistics.getWatchCount();
    }

    /**
     * コメント数を返します。
     *
     * @return コメント数
     */
    @Override
    public int getCommentCount() {
        return statistics.getCommentCount();
    }

    /**
     * タイムシフトの予約者数を返します。
     *
     * @return タイムシフトの予約者数
     */
    @Override
    public int getTimeshiftReservationCount() {
        return statistics.getTimeshiftReservationCount();
    }

    /**
     * 統計情報を取得した日時を返します。
     *
     * @return 統計情報を取得した日時
     */
    @Override
    public Calendar getScheduledTime() {
        // Although it is named getScheduledTime, this returns recordedAt, the time the statistics
        // were fetched.
        return recordedAt;
    }

}
