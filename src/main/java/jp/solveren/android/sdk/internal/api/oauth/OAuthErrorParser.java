/*
 * Reads an OAuth error JSON body into an OAuthError.
 */
package jp.solveren.android.sdk.internal.api.oauth;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;

import org.json.JSONException;
import org.json.JSONObject;

public final class OAuthErrorParser {

    public static OAuthError parseOAuthError(String jsonString) throws ResponseParseException {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // error is required, so a body without it, or one that is not a JSON object, raises
            // ResponseParseException; error_description may be absent.
            String error = jsonObject.getString("error");
            String description = jsonObject.optString("error_description");
            return new OAuthError(error, description);
        } catch (JSONException e) {
            throw new ResponseParseException();
        }
    }
}
