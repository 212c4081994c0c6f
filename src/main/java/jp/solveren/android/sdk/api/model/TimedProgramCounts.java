package jp.solveren.android.sdk.api.model;

import java.util.Calendar;

/**
 * 特定の時刻における番組の統計情報を表す。
 */
public interface TimedProgramCounts extends ProgramCounts {

    /**
     * このオブジェクトの状態に対応する時刻を取得する。
     *
     * @return このオブジェクトの状態に対応する時刻
     */
    Calendar getScheduledTime();
}
