package jp.solveren.android.sdk.core.api;

import java.net.HttpCookie;
import java.util.Map;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.HttpRequest;

/**
 * APIリクエストの実装。
 */
public final class ApiRequest implements HttpRequest {

    private final ApiEnvironment oauth;
    private final String path;
    private final Map<String, String> headers;
    private final HttpCookie cookie;

    /**
     * インスタンスを生成する。
     *
     * @param oauth APIの実行環境
     * @param path  実行するパス
     */
    public ApiRequest(ApiEnvironment oauth, String path) {
        // Without headers or a cookie, both getters return null.
        this(oauth, path, null, null);
    }

    /**
     * インスタンスを生成する。
     *
     * @param oauth   APIの実行環境
     * @param path    実行するパス
     * @param headers 追加のヘッダー
     * @param cookie  クッキー
     */
    public ApiRequest(ApiEnvironment oauth,
               String path,
               Map<String, String> headers,
               HttpCookie cookie) {
        this.oauth = oauth;
        this.path = path;
        this.headers = headers;
        this.cookie = cookie;
    }

    @Override
    public String getUserAgent() {
        // User agent and language are read from the environment on each call, so a change to
        // them shows up in later requests.
        return oauth.getClientConfig().getUserAgent();
    }

    @Override
    public String getAcceptLanguage() {
        return oauth.getClientConfig().getAcceptLanguage();
    }

    @Override
    public String getPath() {
        return path;
    }

    /**
     * This request never carries post parameters, files or a body; all three getters return null.
     */
    @Override
    public Map<String, String> getFormParams() {
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns the map given to the constructor as is; it may be null.
        return headers;
    }

    @Override
    public Map<String, String> getQuery() {
        return null;
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public HttpCookie getCookie() {
        return cookie;
    }
}
