/*
 * Reads data.broadcastable from the response. True gives CREATE_ENABLE without looking at cause;
 * false maps data.cause through CreateStatus.fromCode.
 */
package jp.solveren.android.sdk.api.model;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@code /v1/user/broadcastable} API から取得した JSON データから放送可否状態を生成するためのクラス。
 *
 */
public final class BroadcastableParser {
    
    public static CreateStatus parse(String responseBody) throws ResponseParseException {
        try {
            JSONObject root = new JSONObject(responseBody);
            JSONObject data = root.getJSONObject("data");
            // A missing data object, a missing broadcastable field or, when it is false, a missing
            // cause field raises JSONException, which is rethrown as ResponseParseException.
            return data.getBoolean("broadcastable")
                    ? CreateStatus.CREATE_ENABLE
                    : CreateStatus.fromCode(data.getString("cause"));
        } catch (JSONException e) {
            throw new ResponseParseException();
        }
    }
}
