package jp.solveren.android.sdk.internal.api.oauth;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.Map;

import jp.solveren.android.sdk.internal.core.ApiEnvironment;
import jp.solveren.android.sdk.internal.core.HttpRequest;

/**
 * Represents a token endpoint request. Parameters are sent only as a form body, and the key and
 * secret come from the server config.
 */
public final class OAuthRequest implements HttpRequest {

    private final ApiEnvironment appConfig;
    private final String url;
    private final Map<String, String> params;

    public OAuthRequest(ApiEnvironment appConfig, String url, Map<String, String> params) {
        this.appConfig = appConfig;
        this.url = url;
        this.params = params;
    }

    @Override
    public final String getKey() {
        return appConfig.getServer().getKey();
    }

    @Override
    public final String getSecret() {
        return appConfig.getServer().getSecret();
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        // The token endpoint receives the parameters form-encoded, so this header must agree with
        // getFormParams.
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        return headers;
    }

    @Override
    public final Map<String, String> getQueryParams() {
        // Null rather than an empty map signals that there are no query parameters.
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
