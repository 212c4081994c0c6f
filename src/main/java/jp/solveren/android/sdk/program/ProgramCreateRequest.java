/*
 * Describes one program-creation POST: the constructor serializes a ProgramParams into a JSON body
 * and fixes the Authorization and Content-Type headers. The getters then hand these, plus the
 * session's User-Agent and Accept-Language, to the HttpClient. All state except those two session
 * values is computed once at construction. The request carries no query string, form fields or
 * cookie.
 */
package jp.solveren.android.sdk.program;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.solveren.android.sdk.api.model.AudienceType;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.HttpRequest;
import jp.solveren.android.sdk.api.util.Strings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProgramCreateRequest implements HttpRequest {

    public ProgramCreateRequest(ApiEnvironment session, String url,
                                ProgramParams program, String userId) {
        this.session = session;
        this.url = url;

        // With org.json, put with a null value removes the key instead of storing null, so a null
        // title, description or category is left out of the body rather than sent as null.
        JSONObject object = new JSONObject();
        try {
            object.put("programProviderId", program.getProgramProviderId());
            object.put("title", program.getTitle());
            object.put("description", program.getDescription());
            // toJsonAudiences has no catch of its own, so a null audience list throws
            // NullPointerException, which the JSONException catch here does not stop, and
            // construction fails.
            object.put("permittedAudience", toJsonAudiences(program.getPermittedAudiences()));
            object.put("timeshiftEnabled", program.isTimeshiftEnabled());

            object.put("category", program.getCategory());
            object.put("isTotsumachi", program.isTotsumachi());
            object.put("isKaodashi", program.isKaodashi());
            object.put("isCruisemachi", program.isCruisemachi());
            object.put("tagEditAllowed", program.isTagEditAllowed());

            object.put("tags", toJsonTags(program.getTags()));
            // Sent as a plain integer; ProgramParamsImpl always supplies 30.
            object.put("durationMinutes", program.getDurationMinutes());
            object.put("isBroadcasterOnly", program.isBroadcasterOnly());
        } catch (JSONException e) {
        }
        // If a put threw, the keys after it would be skipped and the body would hold only those
        // added before it.
        this.body = object.toString();

        this.headers = new HashMap<String, String>();
        // The userId argument, which HttpProgramCreator takes from the stored token's id, becomes
        // the bearer credential; for example, an id of abc gives "Bearer abc".
        this.headers.put("Authorization",
                Strings.format("Bearer %s", userId));
        this.headers.put("Content-Type", "application/json");
    }

    /**
     * Builds an array such as [{"type":"free","text":"music"}], using each tag's lowercase wire
     * value for type. Because the catch wraps the whole loop, a null list yields an empty array,
     * and a failure on one tag keeps only the tags added before it.
     */
    private static JSONArray toJsonTags(List<ProgramTag> tags) {
        JSONArray result = new JSONArray();
        try {
            for (ProgramTag tag : tags) {
                JSONObject object = new JSONObject();
                object.put("type", tag.getType());
                object.put("text", tag.getText());
                result.put(object);
            }
        } catch (Exception e) {
        }
        return result;
    }

    private static JSONArray toJsonAudiences(List<AudienceType> audiences) {
        JSONArray result = new JSONArray();
        // Each entry is the constant's toString() result.
        for (AudienceType type : audiences) {
            result.put(type.toString());
        }
        return result;
    }

    @Override
    public final String getUserAgent() {
        return session.getClientConfig().getUserAgent();
    }

    @Override
    public final String getAcceptLanguage() {
        return session.getClientConfig().getAcceptLanguage();
    }

    @Override
    public final String getPath() {
        return url;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // The same map built in the constructor is returned on every call.
        return headers;
    }

    @Override
    public final Map<String, String> getQuery() {
        // Null here and in getFormParams and getCookie, since every parameter travels in the JSON
        // body.
        return null;
    }

    @Override
    public final Map<String, String> getFormParams() {
        return null;
    }

    @Override
    public final String getBody() {
        return body;
    }

    @Override
    public final HttpCookie getCookie() {
        return null;
    }

    private final ApiEnvironment session;
    private final String url;
    private final Map<String, String> headers;
    private final String body;
}
