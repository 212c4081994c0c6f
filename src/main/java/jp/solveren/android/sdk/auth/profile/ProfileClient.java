/*
 * Sends a user profile to the legacy profile endpoint as form fields and turns the XML reply into
 * a result code or a signup exception. registerProfile builds the URL from the environment's
 * client config and wraps the profile in a ProfileRequest. That request gives the HTTP client its
 * user agent, language, form fields and a session cookie. The response body then goes to
 * ProfileXmlParser. A non-200 status goes through checkError, which throws for every input, so
 * parseResult only ever sees 200 responses.
 */
package jp.solveren.android.sdk.auth.profile;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.Map;

import jp.solveren.android.sdk.signup.error.SignUpException;
import jp.solveren.android.sdk.api.account.signup.profile.UserProfile;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiRequestException;
import jp.solveren.android.sdk.api.error2.HttpClient;
import jp.solveren.android.sdk.api.error2.HttpRequest;
import jp.solveren.android.sdk.api.error2.HttpResponse;

public final class ProfileClient implements ProfileApi {

    private final HttpClient transport;
    private final ApiEnvironment session;

    public ProfileClient(HttpClient transport, ApiEnvironment session) {
        this.transport = transport;
        this.session = session;
    }

    @Override
    public final ProfileResult
    registerProfile(UserProfile profile, String userSession) throws SignUpException,
                                                                    ApiRequestException {

        String path = session.getClientConfig().getWebUrl("/api/legacy/user_profile");
        ProfileRequest request = new ProfileRequest(path, session, profile, userSession);
        HttpResponse response = transport.post(request);

        ProfileXmlParser parser = new ProfileXmlParser();

        // checkError throws on every path, so a non-200 reply never falls through to parseResult.
        // A 200 body can still throw later if its header status is not ok.
        if (response.getStatusCode() != 200) {
            parser.checkError(response.getBody());
        }

        return parser.parseResult(response.getBody());
    }

    private final class ProfileRequest implements HttpRequest {

        private final String path;
        private final ApiEnvironment session;
        private final String userSession;
        private final Map<String, String> params;

        public ProfileRequest(String path,
                              ApiEnvironment session,
                              UserProfile profile,
                              String userSession) {
            this.path = path;
            this.session = session;
            this.userSession = userSession;

            // The map is filled once at construction, so later changes to the profile do not reach
            // a built request. A null sex or country makes the dereference below throw
            // NullPointerException.
            params = new HashMap<String, String>();
            params.put("sex", String.valueOf(profile.getSex().getValue()));
            params.put("year", String.valueOf(profile.getYear()));
            params.put("month", String.valueOf(profile.getMonth()));
            params.put("day", String.valueOf(profile.getDay()));
            params.put("country", profile.getCountry().toString());

            // Prefecture is optional: when it is absent the key is left out entirely rather than
            // sent empty.
            if (profile.getPrefecture() != null) {
                params.put("prefecture", String.valueOf(profile.getPrefecture().getCode()));
            }

            // ignore_confirm_mail is sent as 1 on every request; nothing the caller passes changes
            // it.
            params.put("ignore_confirm_mail", "1");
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

        /**
         * Headers, query and body are all null; every field travels through getFormParams.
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
            // The caller's session string travels only in this cookie, named user_session, scoped
            // to the service domain and the root path.
            HttpCookie cookie = new HttpCookie("user_session", userSession);
            cookie.setDomain(".solveren.jp");
            cookie.setPath("/");
            return cookie;
        }
    }
}
