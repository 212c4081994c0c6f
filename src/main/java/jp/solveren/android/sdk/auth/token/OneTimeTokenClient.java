/*
 * Fetches a one-time login key and token from the account server with a GET request and returns
 * them as Credentials. fetchToken resolves the account URL from the environment's client config
 * and sends an ApiRequest through the HTTP client. It reads the response body once. For a non-200
 * reply, the error code is parsed from that body and passed to ApiErrorThrower. Otherwise the JSON
 * body goes to CredentialsParser.
 */
package jp.solveren.android.sdk.auth.token;

import jp.solveren.android.sdk.core.api.ApiErrorThrower;
import jp.solveren.android.sdk.core.api.ErrorCodeParser;
import jp.solveren.android.sdk.core.api.ApiRequest;
import jp.solveren.android.sdk.api.error.common.MaintenanceException;
import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.api.error.gadget.GadgetForbiddenException;
import jp.solveren.android.sdk.api.error.gadget.GadgetInvalidParamsException;
import jp.solveren.android.sdk.api.error.gadget.GadgetPathNotFoundException;
import jp.solveren.android.sdk.api.error.gadget.GadgetServerBusyException;
import jp.solveren.android.sdk.api.error.gadget.GadgetUnauthorizedException;
import jp.solveren.android.sdk.api.error.gadget.GadgetUpdateRequiredException;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiRequestException;
import jp.solveren.android.sdk.api.error2.HttpClient;
import jp.solveren.android.sdk.api.error2.HttpResponse;

/**
 * One-time login token source using network.
 */
public final class OneTimeTokenClient implements OneTimeTokenSource {

    private final HttpClient transport;
    private final ApiEnvironment session;

    /**
     * Constructs a client to handle communication between API and application.
     * @param transport HTTP communication client.
     * @param session API session.
     */
    public OneTimeTokenClient(HttpClient transport, ApiEnvironment session) {
        this.transport = transport;
        this.session = session;
    }

    @Override
    public final Credentials fetchToken() throws MaintenanceException,
                                                 ResponseParseException,
                                                 UnknownException,
                                                 GadgetForbiddenException,
                                                 GadgetInvalidParamsException,
                                                 GadgetPathNotFoundException,
                                                 GadgetServerBusyException,
                                                 GadgetUnauthorizedException,
                                                 GadgetUpdateRequiredException,
                                                 ApiRequestException {

        String path = session.getClientConfig().getAccountUrl("/user/easy_sign_up/one_time_token");
        ApiRequest request = new ApiRequest(session, path);
        HttpResponse response = transport.get(request);
        // The body is read once and reused for both error-code parsing and credential parsing.
        String body = response.getBody();
        if (response.getStatusCode() != 200) {
            // If throwForErrorType returns without throwing, execution goes on and the error body
            // reaches parseCredentials. That call throws ResponseParseException unless the body
            // holds key and token fields.
            ApiErrorThrower.throwForErrorType(ErrorCodeParser.parseCode(body));
        }

        // A 200 body missing either key or token ends as ResponseParseException rather than
        // Credentials with null fields.
        return CredentialsParser.parseCredentials(body);
    }
}
