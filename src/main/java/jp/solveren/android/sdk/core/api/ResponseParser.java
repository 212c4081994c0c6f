/*
 * Builds an ErrorResponse from the "meta" object of a JSON error body, taking its errorCode and
 * errorMessage strings. Any JSONException becomes ResponseParseException.
 */
package jp.solveren.android.sdk.core.api;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.model.ErrorResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * エラーレスポンスを解析する。
 */
public final class ResponseParser {

    /**
     * レスポンスのボディー部分からエラーモデルを構築する。
     * @param body ボディー文字列
     * @return エラーモデル
     * @throws ResponseParseException モデルへの変換に失敗
     */
    public static ErrorResponse parseResponse(String body)
            throws ResponseParseException {
        try {
            JSONObject jsonObject = new JSONObject(body);
            JSONObject meta = (JSONObject) jsonObject.get("meta");

            // The status value is discarded, but reading it makes a missing or non-integer status
            // fail parsing just like a missing errorCode.
            meta.getInt("status");
            return new ErrorResponse(meta.getString("errorCode"),
                    meta.getString("errorMessage"));
        } catch (JSONException e) {
            throw new ResponseParseException();
        }
    }
}
