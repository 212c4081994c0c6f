/*
 * Describes an HTTP request for the shared request machinery. User agent and accept-language are
 * read from the session's client configuration on every call, while path, headers and form
 * parameters are fixed at construction. The only header is an Authorization bearer value built
 * from the account's id. Query, body and cookie are always null, so every caller parameter travels
 * as a form parameter.
 */
package jp.solveren.android.sdk.community;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.Map;

import jp.solveren.android.sdk.account.AccountInfo;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.HttpRequest;
import jp.solveren.android.sdk.api.util.Strings;

public final class AuthorizedRequest implements HttpRequest {

    private final ApiEnvironment session;
    private final String path;
    private final Map<String, String> headers;
    private final Map<String, String> extraParams;

    public AuthorizedRequest(ApiEnvironment session, String path, AccountInfo accountInfo, Map<String, String> params) {
        this.session = session;
        this.path = path;
        this.headers = new HashMap<>();
        // The account id becomes the bearer value, so a null accountInfo makes construction fail
        // with NullPointerException.
        this.headers.put("Authorization", Strings.format("Bearer %s", new Object[]{accountInfo.getId()}));
        this.extraParams = params;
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
        return path;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public final Map<String, String> getQuery() {
        return null;
    }

    @Override
    public final Map<String, String> getFormParams() {
        return extraParams;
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
