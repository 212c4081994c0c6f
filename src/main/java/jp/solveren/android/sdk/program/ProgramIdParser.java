package jp.solveren.android.sdk.program;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for ProgramId response.
 */
public final class ProgramIdParser {

    /**
     * Parse program id string.
     * @param json string of response body
     * @return program id
     * @throws ResponseParseException thrown when parsing fails
     */
    public static ProgramId parseProgramId(String json) throws ResponseParseException {
        // A missing "data" object or a missing or non-string "programId" becomes
        // ResponseParseException.
        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = object.getJSONObject("data");
            String programId = data.getString("programId");
            return new ProgramId(programId);
        } catch (JSONException e) {
            throw new ResponseParseException();
        }
    }
}
