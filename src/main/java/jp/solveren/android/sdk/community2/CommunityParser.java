package jp.solveren.android.sdk.community2;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.model.ProgramProvider;
import jp.solveren.android.sdk.api.model.RequestEndpoint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for Community related json response.
 */
public final class CommunityParser {

    /**
     * Parse the communities the user can broadcast in.
     * @param json string of response body
     * @return list of program providers
     * @throws ResponseParseException thrown when api response cannot be parsed
     */
    public static List<RequestEndpoint> parseCommunities(String json) throws ResponseParseException {
        // Any missing key or wrong type in the body becomes ResponseParseException, and the JSON
        // cause is dropped.
        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = object.getJSONObject("data");
            // An empty "communities" array yields an empty list, not an error.
            JSONArray communities = data.getJSONArray("communities");
            int count = communities.length();
            List<RequestEndpoint> result = new ArrayList<RequestEndpoint>();
            for (int i = 0; i < count; ++i) {
                // Every entry must have string id, name and thumbnailUrl; one bad entry fails the
                // whole parse rather than being skipped.
                JSONObject community = communities.getJSONObject(i);
                result.add(new ProgramProvider(
                        community.getString("id"),
                        community.getString("name"),
                        community.getString("thumbnailUrl")
                ));
            }
            return result;
        } catch (JSONException e) {
            throw new ResponseParseException();
        }
    }
}
