/*
 * Reads a JSON object with string fields key and token into TokenCredentials. Malformed JSON or a
 * missing field surfaces as ResponseParseException.
 */
package jp.solveren.android.sdk.auth.token;

import org.json.JSONException;
import org.json.JSONObject;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;

/**
 * One-time login token parser.
 */
public final class CredentialsParser {

    public static Credentials parseCredentials(String response) throws ResponseParseException {
        try {
            JSONObject sessionObject = new JSONObject(response);
            String key = sessionObject.getString("key");
            String token = sessionObject.getString("token");

            return new TokenCredentials(key, token);

        } catch (JSONException e) {
            // The JSONException is not kept as the cause.
            throw new ResponseParseException();
        }
    }
}
