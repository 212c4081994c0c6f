/*
 * Describes one form-encoded request to the token endpoint for HttpClient, supplying the URL and
 * form map given at construction.
 */
package jp.solveren.android.sdk.internal.api.oauth;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.Map;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.HttpRequest;

/**
 * Represents a token endpoint request. Parameters are sent only as a form body, and the user
 * agent and language come from the client config.
 */
public final class OAuthRequest implements HttpRequest {

    private final ApiEnvironment appConfig;
    private final String url;
    /**
     * Held by reference as passed in, so changes the caller makes after construction show in
     * getFormParams.
     */
    private final Map<String, String> params;

    public OAuthRequest(ApiEnvironment appConfig, String url, Map<String, String> params) {
        this.appConfig = appConfig;
        this.url = url;
        this.params = params;
    }

    @Override
    public final String getUserAgent() {
        // Looked up on each call rather than captured in the constructor, so a config change made
        // before sending is reflected.
        return appConfig.getClientConfig().getUserAgent();
    }

    @Override
    public final String getAcceptLanguage() {
        return appConfig.getClientConfig().getAcceptLanguage();
    }

    @Override
    public final String getPath() {
        return url;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // A new map per call, so a caller may add headers without affecting later calls.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        return headers;
    }

    @Override
    public final Map<String, String> getQuery() {
        return null;
    }

    @Override
    public final Map<String, String> getFormParams() {
        return params;
    }

    @Override
    public final String getBody() {
        return null;
    }

    @Override
    public final HttpCookie getCookie() {
        return null;
    }
}
