/*
 * Sends a sign-up request for a mail address and nickname, authorised by a one-time token, and
 * turns the server's XML reply into a result or an exception. register delegates to
 * requestRegistration, which builds a RegisterRequest, posts it through the injected HttpClient
 * and hands the reply body to SignUpResponseParser. The ApiEnvironment's client config supplies
 * the endpoint URL, the language form field, the User-Agent and the Accept-Language values.
 * RegisterRequest reads that config through the enclosing client.
 */
package jp.solveren.android.sdk.signup;

import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.signup.error.SignUpException;
import jp.solveren.android.sdk.auth.token.Credentials;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiRequestException;
import jp.solveren.android.sdk.api.error2.HttpClient;
import jp.solveren.android.sdk.api.error2.HttpRequest;
import jp.solveren.android.sdk.api.error2.HttpResponse;

/**
 * 簡単ニコニコユーザー登録 API の通信処理クラス。
 */
public final class EasySignUpClient implements SignUpApi {

    private final HttpClient httpClient;
    /**
     * Queried afresh in requestRegistration and in each RegisterRequest getter; nothing taken from
     * the client config is cached in this class.
     */
    private final ApiEnvironment sessionProvider;

    public EasySignUpClient(final HttpClient httpClient, final ApiEnvironment session) {
        this.httpClient = httpClient;
        sessionProvider = session;
    }

    @Override
    public final SignUpResult register(final String mail,
            final String nickname,
            final Credentials oneTimeToken) throws SignUpException, ResponseParseException,
            UnknownException, ApiRequestException {
        // The SignUpResponse built by the parser is handed back as the interface type
        // SignUpResult.
        return requestRegistration(mail, nickname, oneTimeToken);
    }

    private SignUpResponse requestRegistration(final String mail,
            final String nickname,
            final Credentials oneTimeToken) throws SignUpException, ResponseParseException,
            UnknownException, ApiRequestException {
        // getWebUrl turns the fixed endpoint path into the URL that RegisterRequest later returns
        // from getPath.
        String url = sessionProvider.getClientConfig().getWebUrl("/api/legacy/register");
        RegisterRequest request = new RegisterRequest(url, mail, nickname, oneTimeToken);
        HttpResponse response = httpClient.post(request);
        // Any status other than 200, such as 400, is decoded from the body by checkForError, which
        // throws on every path, so control never falls through to parseSignUpResponse.
        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            SignUpResponseParser.checkForError(response.getBody());
        }
        // Even with a 200 status, a solveren element whose status is not "ok" still ends in an
        // exception inside the parser.
        return SignUpResponseParser.parseSignUpResponse(response.getBody());
    }

    /**
     * Declared as an inner, non-static class so it can read sessionProvider from the enclosing
     * client for the language code, User-Agent and Accept-Language.
     */
    private final class RegisterRequest implements HttpRequest {

        private final String url;
        private final Credentials oneTimeToken;
        private final Map<String, String> params;

        public RegisterRequest(final String url, final String mail, final String nickname,
                final Credentials oneTimeToken) {
            this.url = url;
            this.oneTimeToken = oneTimeToken;

            // The form fields are fixed when the request is built. The token string goes in the
            // form, while the token key goes in the cookie. A null oneTimeToken fails here with a
            // NullPointerException.
            params = new HashMap<String, String>();
            params.put("mail", mail);
            params.put("nickname", nickname);
            params.put("language", sessionProvider.getClientConfig().getSupportedLocale().getCode());
            params.put("one_time_token", oneTimeToken.getToken());
        }

        @Override
        public final String getUserAgent() {
            return sessionProvider.getClientConfig().getUserAgent();
        }

        @Override
        public final String getAcceptLanguage() {
            return sessionProvider.getClientConfig().getAcceptLanguage();
        }

        @Override
        public final String getPath() {
            return url;
        }

        /**
         * No extra headers, query parameters or raw body are set, so all data travels as form
         * params plus the cookie.
         */
        @Override
        public final Map<String, String> getHeaders() {
            return null;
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
            // A new cookie object is built on each call and is scoped to every path under the
            // .solveren.jp domain.
            HttpCookie cookie = new HttpCookie("one_time_token_key", oneTimeToken.getKey());
            cookie.setDomain(".solveren.jp");
            cookie.setPath("/");
            return cookie;
        }
    }
}
