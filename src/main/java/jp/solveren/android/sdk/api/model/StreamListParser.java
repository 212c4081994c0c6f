/*
 * Converts a stream-list response string into StreamInfo objects by walking the data.streams array
 * in order. For each entry it reads an id, a protocol resolved through StreamProtocol.fromString,
 * a URL, and an optional bitrate that is scaled by 1024. JSON errors and unsupported protocols
 * both surface as a ResponseParseException without a description.
 */
package jp.solveren.android.sdk.api.model;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ストリーム一覧を解析するためのクラス。
 * <p/>
 * 解析に用いられるデータの主な形式は以下のとおり。
 * <pre>
 * {@code
 *     {
 *          "data": {
 *              "streams": [
 *                  {...}
 *              ]
 *          }
 *      }
 * }
 * </pre>
 */
public final class StreamListParser {

    /**
     * ストリーム一覧を解析する。
     *
     * @param streamListJson 入力されたJSONデータ
     * @return 取得したストリーム一覧
     * @throws ResponseParseException JSONデータの内容に異常があった場合
     */
    public static List<StreamInfo> parse(final String streamListJson) throws
            ResponseParseException {
        try {
            final JSONObject json = new JSONObject(streamListJson);
            // Throws JSONException if data or streams is missing or has the wrong type.
            final JSONArray streams = json.getJSONObject("data").getJSONArray("streams");
            final int numEntries = streams.length();

            // A fresh list per call; an empty streams array yields an empty list rather than an
            // error.
            final List<StreamInfo> result = new ArrayList<StreamInfo>();
            for (int i = 0; i < numEntries; ++i) {
                final JSONObject stream = streams.getJSONObject(i);
                // streamId, protocol and url are required. maxBitrate is read with optInt, so an
                // absent or non-numeric value becomes 0. A present value is multiplied by 1024, so
                // 512 becomes 524288.
                result.add(new StreamInfoImpl(
                        stream.getString("streamId"),
                        StreamProtocol.fromString(stream.getString("protocol")),
                        stream.getString("url"),
                        stream.optInt("maxBitrate") * 1024));
            }
            return result;
        } catch (JSONException exception) {
            // Raised when the document or any required key is malformed.
            throw new ResponseParseException();
        } catch (IllegalArgumentException exception) {
            // Raised by StreamProtocol.fromString when the protocol is unsupported, for example
            // "hls".
            throw new ResponseParseException();
        }
    }
}
