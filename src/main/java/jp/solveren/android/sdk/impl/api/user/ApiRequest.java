/*
 * Holds everything the HTTP client needs for one authenticated call to the user API. The target
 * comes from the caller. The header map is created here with an Authorization entry built from the
 * account's id. User agent and language are read from the environment when asked for. Query
 * parameters, form parameters, body and cookie are all absent, so the request carries only its
 * target and headers.
 */
package jp.solveren.android.sdk.impl.api.user;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jp.solveren.android.sdk.account.AccountInfo;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.HttpRequest;

/**
 * リクエスト。
 */
public final class ApiRequest implements HttpRequest {
    /**
     * コンストラクタ。
     * @param environment 環境。
     * @param path APIのパス。
     * @param accountInfo アカウント情報。
     */
    public ApiRequest(ApiEnvironment environment,
            String path,
            AccountInfo accountInfo) {
        this.environment = environment;
        this.path = path;
        this.headers = new HashMap<String, String>();
        // accountInfo must be non-null because its id is read here. With Locale.ENGLISH the format
        // output does not vary by device locale; for example, an id of abc gives the value "Bearer
        // abc".
        this.headers.put(AUTHORIZATION, String.format(Locale.ENGLISH, "Bearer %s", accountInfo.getId()));
        // Both maps are left null rather than empty, so getQuery and getFormParams hand callers
        // null instead of an empty map.
        this.queryParams = null;
        this.bodyParams = null;
    }

    @Override
    public final String getUserAgent() {
        // User agent and language are read from the environment on each call, so they follow the
        // environment at send time, not at construction.
        return environment.getClientConfig().getUserAgent();
    }

    @Override
    public final String getAcceptLanguage() {
        return environment.getClientConfig().getAcceptLanguage();
    }

    @Override
    public final String getPath() {
        return path;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public final Map<String, String> getQuery() {
        return queryParams;
    }

    @Override
    public final Map<String, String> getFormParams() {
        return bodyParams;
    }

    @Override
    public final String getBody() {
        // No body and no cookie are sent; the request carries only the headers built above.
        return null;
    }

    @Override
    public final HttpCookie getCookie() {
        return null;
    }


    private final ApiEnvironment environment;
    private final String path;
    private final Map<String, String> headers;
    private final Map<String, String> queryParams;
    private final Map<String, String> bodyParams;

    private static final String AUTHORIZATION = "Authorization";
}
