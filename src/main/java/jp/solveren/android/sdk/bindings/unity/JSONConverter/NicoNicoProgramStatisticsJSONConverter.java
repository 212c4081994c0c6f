/*
 * Encodes a program's statistics as three counts (watch, comment and timeshift reservation),
 * copied straight from the NicoNicoProgramStatistics. It is used both nested inside the program
 * JSON and on its own for statistics updates. A JSONException is logged and makes the result null.
 */
package jp.solveren.android.sdk.bindings.unity.JSONConverter;

import jp.solveren.android.sdk.NicoNicoProgramStatistics;
import jp.solveren.android.sdk.infrastructure.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ネイティブの NicoNicoProgramStatistics からJavaのJSONObjectへのファクトリクラス。
 */
public class NicoNicoProgramStatisticsJSONConverter implements
        JSONConverter<NicoNicoProgramStatistics> {
    private static final String TAG = NicoNicoProgramStatisticsJSONConverter.class.getSimpleName();

    /**
     * NicoNicoProgramStatistics をJSONObjectへエンコードする。
     *
     * @param statistics 番組の統計情報。
     * @return JSONObject
     */
    @Override
    public JSONObject encodeObject(NicoNicoProgramStatistics statistics) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("watch_count", statistics.getWatchCount());
            object.put("comment_count", statistics.getCommentCount());
            object.put("timeshift_reservation_count", statistics.getTimeshiftReservationCount());
        } catch (JSONException e) {
            Logger.e(TAG, "Faild to serialize program statistics : " + e.getLocalizedMessage());
            object = null;
        }

        return object;
    }
}
