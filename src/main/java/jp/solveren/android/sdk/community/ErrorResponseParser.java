/*
 * Turns an error body of the form {meta:{error-code, error-message}, data:{error}} into an
 * ErrorResponse. A missing meta or error-code, or malformed JSON, is rethrown as
 * ResponseParseException. The message becomes an empty string when absent, and the detail stays
 * null when data is absent or JSON null.
 */
package jp.solveren.android.sdk.community;

import org.json.JSONException;
import org.json.JSONObject;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;

public final class ErrorResponseParser {

    public static ErrorResponse parseErrorResponse(String json) throws ResponseParseException {

        try {
            JSONObject response = new JSONObject(json);

            JSONObject metaJson = response.getJSONObject("meta");
            String errorCode = metaJson.getString("error-code");
            String errorMessage = metaJson.optString("error-message");
            String errorDetail = null;

            if (!response.isNull("data")) {
                JSONObject dataJson = response.getJSONObject("data");
                errorDetail = dataJson.optString("error");
            }

            return new ErrorResponse(errorCode, errorDetail, errorMessage);

        } catch (JSONException e) {
            throw new ResponseParseException();
        }
    }
}
