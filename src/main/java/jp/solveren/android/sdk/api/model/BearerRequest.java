/*
 * Describes a bodiless HTTP request authorised by a bearer token, for the HTTP client to send;
 * ProgramEndHandler sends it with PUT. The path, headers and query are fixed at construction,
 * while user agent and accept-language are read from the environment's client config on every
 * call.
 */
package jp.solveren.android.sdk.api.model;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.Map;

import jp.solveren.android.sdk.account.AccountInfo;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.HttpRequest;
import jp.solveren.android.sdk.api.util.Strings;

public class BearerRequest implements HttpRequest {

    private final ApiEnvironment session;
    private final Map<String, String> headers;
    private final String url;
    private final Map<String, String> formParams;
    private final Map<String, String> queryParams;

    public BearerRequest(ApiEnvironment session, String url, AccountInfo userSession) {
        // Same as the four-argument form with no query parameters, so getQuery returns null.
        this(session, url, userSession, null);
    }

    public BearerRequest(ApiEnvironment session, String url, AccountInfo userSession, Map<String, String> queryParams) {
        this.session = session;
        this.url = url;
        this.headers = new HashMap<String, String>();
        // The token is the id of the given AccountInfo, so id "abc" gives the header value "Bearer
        // abc".
        this.headers.put("Authorization", Strings.format("Bearer %s", new Object[]{userSession.getId()}));
        // The caller's map is stored as passed, so later changes to it show up in this request.
        this.queryParams = queryParams;
        this.formParams = null;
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
        // Returns the internal map itself, so a caller that adds entries changes this request's
        // headers.
        return headers;
    }

    @Override
    public final Map<String, String> getQuery() {
        return queryParams;
    }

    @Override
    public final Map<String, String> getFormParams() {
        return formParams;
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public final HttpCookie getCookie() {
        return null;
    }
}
