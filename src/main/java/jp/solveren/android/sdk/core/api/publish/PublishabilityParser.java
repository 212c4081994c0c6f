/*
 * Turns a publishability response body into a PublishabilityResult by reading data.publishable and
 * scanning the optional data.extras array for FORBID_CAMERA_USE. Any JSONException, such as a
 * missing publishable field, is reported as ResponseParseException without the cause.
 */
package jp.solveren.android.sdk.core.api.publish;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;

public final class PublishabilityParser {
	public static Publishability parse(String json) throws ResponseParseException {
		try {
			JSONObject response = (JSONObject) new JSONObject(json).get("data");
			boolean publishable = response.getBoolean("publishable");
			boolean forbidCameraUse = false;
			// Without extras, or when no entry matches exactly, forbidCameraUse stays false; for
			// example ["X","FORBID_CAMERA_USE"] sets it true and ends the loop at the second
			// entry.
			if (response.has("extras")) {
                JSONArray extras = response.getJSONArray("extras");
                for (int i = 0; i < extras.length(); i++) {
                    String extra = extras.getString(i);
                    if (extra.equals("FORBID_CAMERA_USE")) {
                        forbidCameraUse = true;
                        break;
                    }
                }
            }
			return new PublishabilityResult(publishable, forbidCameraUse);
		} catch (JSONException e) {
			throw new ResponseParseException();
		}
	}
}
