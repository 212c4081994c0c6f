/*
 * Reads a JSON error body of the form {"errors":[{"code":..,"message":..}]} into TwitterParam
 * code/message pairs, keeping the array order. Any JSON problem becomes ResponseParseException:
 * text that does not parse, a missing errors array, or an entry without an int code or a string
 * message.
 */
package jp.solveren.android.sdk.oauth;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.twitter.TwitterParam;

public final class ApiErrorParser {
    public static List<TwitterParam> parseErrors(String responseText) throws ResponseParseException {
        try {
            JSONObject jsonObject = new JSONObject(responseText);

            // An empty errors array yields an empty list, not an error.
            JSONArray errors = jsonObject.getJSONArray("errors");
            int count = errors.length();
            List<TwitterParam> twitterParams = new ArrayList<>();

            for (int i = 0; i < count; i++) {
                JSONObject error = errors.getJSONObject(i);
                TwitterParam param = new TwitterParam(
                        error.getInt("code"),
                        error.getString("message")
                );
                twitterParams.add(param);
            }

            return twitterParams;
        } catch (JSONException e) {
            throw new ResponseParseException();
        }
    }
}
