/*
 * Reads meta.errorCode and meta.errorMessage from a JSON error body into an ErrorResponse.
 */
package jp.solveren.android.sdk.api.model;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorResponseParser {

    public static ErrorResponse parse(String body) throws ResponseParseException {
        // A body that is not JSON, or one missing the meta object or errorCode, becomes
        // ResponseParseException. A missing errorMessage gives an empty string through optString
        // instead.
        try {
            JSONObject json = new JSONObject(body);
            JSONObject metaJson = json.getJSONObject("meta");
            String errorCode = metaJson.getString("errorCode");
            String errorMessage = metaJson.optString("errorMessage");
            return new ErrorResponse(errorCode, errorMessage);
        } catch (JSONException e) {
            throw new ResponseParseException();
        }
    }
}
