/*
 * Turns a statistics response string into ProgramCounts by descending into data.statistics and
 * reading its three integer counts. Any JSON failure or IllegalArgumentException on the way is
 * turned into a ResponseParseException without a description, so callers handle a single checked
 * type.
 */
package jp.solveren.android.sdk.api.model;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * サーバーからの番組統計情報の応答をパースする。
 */
public final class ProgramStatisticsParser {

    /**
     * サーバーからの番組統計情報APIの応答を解析してProgramCountsオブジェクトを作成する。
     *
     * @param response サーバーからの番組統計情報APIの応答
     * @return 番組の視聴数・コメント数・タイムシフト予約数
     * @throws ResponseParseException 応答解析時にエラーが発生した場合
     */
    public static ProgramCounts parse(final String response) throws ResponseParseException {
        try {
            // Each getJSONObject throws JSONException if its key is absent or not an object; for
            // example, {"data":{}} fails at statistics.
            final JSONObject statistics = new JSONObject(response)
                    .getJSONObject("data")
                    .getJSONObject("statistics");

            // Each of the three counts is required; a missing or non-numeric watchCount,
            // commentCount or timeshiftReservationCount throws JSONException before anything is
            // built.
            return new ProgramCountsImpl(
                    statistics.getInt("watchCount"),
                    statistics.getInt("commentCount"),
                    statistics.getInt("timeshiftReservationCount"));
        } catch (JSONException exception) {
            // The JSONException detail is dropped; only the type reaches the caller.
            throw new ResponseParseException();
        } catch (IllegalArgumentException exception) {
            // IllegalArgumentException is mapped to the same exception, giving callers one failure
            // type.
            throw new ResponseParseException();
        }
    }
}
