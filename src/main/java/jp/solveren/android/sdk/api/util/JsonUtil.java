/*
 * Returns null when the JSON key is missing or holds JSON null; otherwise it returns getString's
 * result.
 */
package jp.solveren.android.sdk.api.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {

    public static String getStringOrNull(JSONObject json, String name) throws JSONException {
        return json.isNull(name) ? null : json.getString(name);
    }
}
