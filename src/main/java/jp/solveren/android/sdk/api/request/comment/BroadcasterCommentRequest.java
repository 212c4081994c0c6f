/*
 * Builds a POST request whose JSON body carries the comment text, with bearer authorisation and a
 * JSON content type. Everything except user agent and accept-language is fixed at construction;
 * those two are read from the environment's client config each time they are asked for.
 */
package jp.solveren.android.sdk.api.request.comment;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.Map;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.HttpRequest;
import jp.solveren.android.sdk.api.util.Strings;

import org.json.JSONException;
import org.json.JSONObject;

public final class BroadcasterCommentRequest implements HttpRequest {

    private final ApiEnvironment session;

    private final String url;

    private final String body;

    private final Map<String, String> headers;

    public BroadcasterCommentRequest(ApiEnvironment session, String url, String comment,
            String accessToken) {
        this.session = session;
        this.url = url;

        JSONObject bodyJson = new JSONObject();
        try {
            // For the comment "hi", the body becomes {"comment":"hi"}. A null comment removes the
            // key and leaves the body as {}.
            bodyJson.put("comment", comment);
        } catch (JSONException ignored) { // never occur.
        }
        this.body = bodyJson.toString();

        this.headers = new HashMap<String, String>();
        // An access token "t" gives the header value "Bearer t".
        this.headers.put("Authorization", Strings.format("Bearer %s", new Object[]{accessToken}));
        this.headers.put("Content-Type", "application/json");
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
        return headers;
    }

    @Override
    public final Map<String, String> getQuery() {
        // There is no query string, no form fields and no cookie; the JSON body alone carries the
        // data.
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
}
