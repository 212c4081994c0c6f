/*
 * Reads the top-level "code" string from a JSON error body. Malformed JSON and a missing "code"
 * key both raise JSONException, which parseCode turns into ResponseParseException without the
 * cause.
 */
package jp.solveren.android.sdk.core.api;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * エラーレスポンスからエラーコードを解析する。
 */
public final class ErrorCodeParser {

    /**
     * レスポンスのボディー部分からエラーコードを解析する。
     * @param body ボディー文字列
     * @return エラーコード
     * @throws ResponseParseException モデルへの変換に失敗
     */
    public static String parseCode(String body)
            throws ResponseParseException {
        try {
            JSONObject jsonObject = new JSONObject(body);
            return jsonObject.getString("code");
        } catch (JSONException e) {
            throw new ResponseParseException();
        }
    }
}
