/*
 * Converts a thread-list response string into ThreadInfo objects by walking the data.threads array
 * in order. For each thread it reads the nested messageServer host and port, a name, and an id
 * that is read as a string and parsed to a long. JSON errors and unparsable ids both become a
 * ResponseParseException without a description.
 */
package jp.solveren.android.sdk.api.model;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * コメントを接続するためのサーバー一覧を解析するためのクラス。
 * <p/>
 * 解析に用いられるデータの主な形式は以下のとおり。
 * <pre>
 * {@code
 *     {
 *       "data": {
 *         "threads": [
 *           {
 *             "messageServer": {
 *               "host": "...",
 *               "port": ...
 *             },
 *             "id": ...,
 *             "name": "..."
 *           }
 *         ]
 *       }
 *     }
 * }
 * </pre>
 */
public final class ThreadListParser {

    /**
     * コメントを接続するためのサーバー一覧を解析する。
     *
     * @param threadListJson 入力されたJSONデータ
     * @return 取得したコメントを接続するためのサーバー一覧
     * @throws ResponseParseException JSONデータの内容に異常があった場合
     */
    public static List<ThreadInfo> parse(final String threadListJson)
            throws ResponseParseException {
        try {
            final JSONObject json = new JSONObject(threadListJson);
            // Throws JSONException if data or threads is missing or has the wrong type.
            final JSONArray threads = json.getJSONObject("data").getJSONArray("threads");
            final int numEntries = threads.length();

            // An empty threads array yields an empty list.
            final List<ThreadInfo> result = new ArrayList<ThreadInfo>();
            for (int i = 0; i < numEntries; ++i) {
                final JSONObject thread = threads.getJSONObject(i);
                // The messageServer object is required per thread; its absence fails the whole
                // parse, not just this entry.
                final JSONObject messageServer = thread.getJSONObject("messageServer");
                // The id is parsed with Long.parseLong, so "12345" gives 12345L while "abc" or an
                // empty string throws NumberFormatException. The host and port go into a
                // ProgramNameCount, and port must be an int.
                result.add(new ThreadInfoImpl(
                        Long.parseLong(thread.getString("id")),
                        thread.getString("name"),
                        new ProgramNameCount(
                                messageServer.getString("host"),
                                messageServer.getInt("port"))));
            }

            // Entries keep the order of the JSON array.
            return result;
        } catch (JSONException exception) {
            // Raised when the document or any required key is malformed.
            throw new ResponseParseException();
        } catch (NumberFormatException exception) {
            // Only NumberFormatException is mapped here, whereas the other parsers map every
            // IllegalArgumentException.
            throw new ResponseParseException();
        }
    }
}
