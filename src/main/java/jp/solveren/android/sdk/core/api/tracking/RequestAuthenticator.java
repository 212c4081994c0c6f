/*
 * Sends a tracking hello request through HelloClient and marks who the caller is. send takes the
 * parameter map from a RequestParams, adds the logged-in user's id when both a token and account
 * info exist, and otherwise attaches a nicosid cookie built from the SessionIdSource id. Errors
 * from the hello call propagate as the declared exceptions.
 */
package jp.solveren.android.sdk.core.api.tracking;

import java.net.HttpCookie;
import java.util.Map;

import jp.solveren.android.sdk.account.PremiumAccountInfo;
import jp.solveren.android.sdk.api.error.common.MaintenanceException;
import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.api.error.gadget.GadgetForbiddenException;
import jp.solveren.android.sdk.api.error.gadget.GadgetInvalidParamsException;
import jp.solveren.android.sdk.api.error.gadget.GadgetPathNotFoundException;
import jp.solveren.android.sdk.api.error.gadget.GadgetServerBusyException;
import jp.solveren.android.sdk.api.error.gadget.GadgetUnauthorizedException;
import jp.solveren.android.sdk.api.error.gadget.GadgetUpdateRequiredException;
import jp.solveren.android.sdk.api.hello.HelloService;
import jp.solveren.android.sdk.api.hello.HelloClient;
import jp.solveren.android.sdk.api.error2.ApiRequestException;
import jp.solveren.android.sdk.api.error2.HttpClient;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;

public final class RequestAuthenticator {
    private final HelloService sender;
    private final SessionIdSource sessionIdSource;
    private final ApiEnvironment userSession;

    public RequestAuthenticator(HttpClient httpClient, ApiEnvironment userSession, SessionIdSource sessionIdSource) {
        this.userSession = userSession;
        this.sender = new HelloClient(httpClient, userSession);
        this.sessionIdSource = sessionIdSource;
    }

    public final void send(RequestParams requestParams) throws MaintenanceException, ResponseParseException, UnknownException,
            GadgetForbiddenException, GadgetInvalidParamsException, GadgetPathNotFoundException, GadgetServerBusyException,
            GadgetUnauthorizedException, GadgetUpdateRequiredException, ApiRequestException {

        // For an ApiRequest this is the request's own map, so the _userid put below stays in it
        // after send returns.
        Map<String, String> parameters = requestParams.getParams();
        HttpCookie cookie = null;

        // Logged-in users are identified by a parameter, everyone else by the nicosid cookie
        PremiumAccountInfo premiumAccountInfo = this.userSession.getReceiverConfig().getUserInfo();
        // Both conditions are needed. A token without account info, or account info without a
        // token, is treated as anonymous and gets the cookie instead.
        if (this.userSession.getReceiverConfig().getTokenStore().hasToken() && premiumAccountInfo != null) {
            parameters.put("_userid", premiumAccountInfo.getId());
        } else {
            // The domain .solveren.jp with path / makes the cookie apply to that domain's
            // subdomains and every path.
            cookie = new HttpCookie("nicosid", sessionIdSource.getSessionId());
            cookie.setDomain(".solveren.jp");
            cookie.setPath("/");
        }

        // In the logged-in case the cookie argument is null.
        this.sender.sendHello(parameters, cookie);
    }
}
