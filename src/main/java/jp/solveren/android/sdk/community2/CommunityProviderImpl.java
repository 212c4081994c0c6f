/*
 * Fetches, with a bearer-authenticated GET, the communities in which the current user may
 * broadcast, and turns the reply into either a list or a typed exception. The session supplies the
 * URL base and the token, and the HttpClient only carries the request. A 200 body goes to
 * CommunityParser.parseCommunities, which yields one ProgramProvider per entry. Any other status
 * is parsed as an ErrorResponse whose code picks the exception: PENALIZED_USER becomes a
 * LivePenaltyException carrying the server message, and any code outside CommunityErrors.ErrorType
 * is handed to ApiErrorThrower.
 */
package jp.solveren.android.sdk.community2;

import java.net.HttpURLConnection;
import java.util.List;

import jp.solveren.android.sdk.account.AccountInfo;
import jp.solveren.android.sdk.api.error.common.InternalErrorException;
import jp.solveren.android.sdk.api.error.common.MaintenanceException;
import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.api.error.oauth.OauthInsufficientScopeException;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidGrantException;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidTokenException;
import jp.solveren.android.sdk.api.error.oauth.OauthTokenRequiredException;
import jp.solveren.android.sdk.api.error.oauth.OauthTooManyTokenException;
import jp.solveren.android.sdk.api.model.ApiErrorThrower;
import jp.solveren.android.sdk.api.model.BearerRequest;
import jp.solveren.android.sdk.api.model.ErrorResponse;
import jp.solveren.android.sdk.api.model.ErrorResponseParser;
import jp.solveren.android.sdk.api.model.RequestEndpoint;
import jp.solveren.android.sdk.internal.api.live.error.LiveMethodNotAllowedException;
import jp.solveren.android.sdk.internal.api.live.error.LiveNotFoundException;
import jp.solveren.android.sdk.internal.api.live.error.LivePenaltyException;
import jp.solveren.android.sdk.internal.api.live.error.LiveTooManyRequestsException;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiRequestException;
import jp.solveren.android.sdk.api.error2.HttpClient;
import jp.solveren.android.sdk.api.error2.HttpResponse;

/**
 * Default CommunityProvider implementation.
 */
public final class CommunityProviderImpl implements CommunityProvider {

    /**
     * Constructor.
     * @param client http client for network requests
     * @param session active Api session
     */
    public CommunityProviderImpl(HttpClient client, ApiEnvironment session) {
        this.client = client;
        this.session = session;
    }

    @Override
    public List<RequestEndpoint> fetchCommunities() throws
            InternalErrorException,
            MaintenanceException,
            ResponseParseException,
            UnknownException,
            OauthInsufficientScopeException,
            OauthInvalidGrantException,
            OauthInvalidTokenException,
            OauthTokenRequiredException,
            OauthTooManyTokenException,
            LivePenaltyException,
            LiveMethodNotAllowedException,
            LiveNotFoundException,
            LiveTooManyRequestsException,
            ApiRequestException {
        String url = session.getClientConfig().buildUrl("/v1/user/communities/broadcast_enabled");
        // The token is read from the session's token store on every call rather than held in this
        // provider, so each fetch uses whatever the store currently returns.
        BearerRequest request =
                new BearerRequest(session, url,
                        session.getReceiverConfig().getTokenStore().get());
        HttpResponse response = client.get(request);
        // The body is read once, before the status check, so the same string feeds both the error
        // parser and the success parser.
        String data = response.getBody();
        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            ErrorResponse error = ErrorResponseParser.parse(data);
            try {
                // Enum.valueOf matches the error code against the constant names exactly, case
                // included; for example "PENALIZED_USER" selects the penalty branch, while
                // "penalized_user" or any unlisted code throws IllegalArgumentException and falls
                // to the generic handler below.
                CommunityErrors.ErrorType type = CommunityErrors.ErrorType.valueOf(
                        error.getErrorCode()
                );
                String message = error.getErrorMessage();
                switch (type) {
                    case PENALIZED_USER:
                        throw new LivePenaltyException(message);
                    default:
                        // do nothing
                }
            } catch (IllegalArgumentException e) {
                // Codes with no CommunityErrors constant are mapped to an exception by the shared
                // thrower, using the same parsed response.
                ApiErrorThrower.throwForResponse(error);
            }
        }
        // Reached for status 200; a body missing data.communities, or missing an id, name or
        // thumbnailUrl in any entry, surfaces as ResponseParseException.
        return CommunityParser.parseCommunities(data);
    }

    /**
     * Both fields are set once in the constructor and shared by every fetch.
     */
    private final HttpClient client;
    private final ApiEnvironment session;
}
