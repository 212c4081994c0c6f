/*
 * Reads an error response body of the form {"meta":{"errorCode":...,"errorMessage":...}} into an
 * ErrorMeta. Malformed JSON, a missing meta object or a missing errorCode becomes a
 * ResponseParseException, and the original cause is dropped.
 */
package jp.solveren.android.sdk.impl.api.user;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * エラー情報パーサー。
 */
public final class ErrorMetaParser {

    /**
     * エラー情報を解析します。
     * @param jsonStr JSON文字列。
     * @return エラー情報。
     * @throws ResponseParseException 解析エラーが発生した場合にスローされます。
     */
    public static ErrorMeta parse(String jsonStr) throws ResponseParseException {
        try {
            JSONObject json = new JSONObject(jsonStr);
            JSONObject meta = json.getJSONObject("meta");
            String errorCode = meta.getString("errorCode");
            // optString yields an empty string when errorMessage is absent, so only errorCode is
            // required; for example, {"meta":{"errorCode":"NOT_FOUND"}} gives the code NOT_FOUND
            // and the message "".
            String errorMessage = meta.optString("errorMessage");
            return new ErrorMeta(errorCode, errorMessage);
        } catch (JSONException e) {
            // JSON解析エラーが発生した場合
            throw new ResponseParseException();
        }
    }
}
