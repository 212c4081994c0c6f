/*
 * Pulls the data.programIds string array out of a JSON body and wraps each entry as a
 * BroadcastProgramId, keeping order.
 */
package jp.solveren.android.sdk.internal.api.program.list;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Broadcasting Program IDリストAPIのJSONレスポンスを、{@link ProgramIdProvider} のリストにパースする。
 */
public final class ProgramIdListParser {

    public static List<ProgramIdProvider> parseProgramIds(String jsonString) throws ResponseParseException {
        try {
            // A body such as {"data":{"programIds":["a","b"]}} yields two entries; a missing key
            // or wrong type raises ResponseParseException, and an empty array yields an empty
            // list.
            JSONArray jsonArray = new JSONObject(jsonString).getJSONObject("data").getJSONArray("programIds");
            final int length = jsonArray.length();
            List<ProgramIdProvider> ret = new ArrayList<ProgramIdProvider>();
            for (int i = 0; i < length; i++) {
                ret.add(new BroadcastProgramId(jsonArray.getString(i)));
            }
            return ret;
        } catch (JSONException e) {
            throw new ResponseParseException();
        }
    }
}
